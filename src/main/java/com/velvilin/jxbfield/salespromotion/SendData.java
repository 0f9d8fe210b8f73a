/*
 * A pair of callbacks that pass a raw Map on, one with a time object as well.
 */
package com.velvilin.jxbfield.salespromotion;

import java.util.Map;

public interface SendData {
    void sendData(Map map, Object visitResultTime);

    void sendData_(Map map);
}
