package com.velvilin.jxbfield.presenter;

/**
 * 所有含有文件名称的类必须继承的接口
 */
public interface BaseFileNamePresenter {
}
