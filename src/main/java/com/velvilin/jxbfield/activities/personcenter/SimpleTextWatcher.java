/*
 * A text watcher whose setMax does nothing here; only subclasses that override it keep the limit.
 */
package com.velvilin.jxbfield.activities.personcenter;

import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;

/**
 * 空实现的 TextWatcher（见 CommonTextWatcher），另带一个上限：输入框按所在行的规格设上限，子类重写 setMax 记下它。
 */
public class SimpleTextWatcher extends CommonTextWatcher {

    public void setMax(int max) {
    }
}
