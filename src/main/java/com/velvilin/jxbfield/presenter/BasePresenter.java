package com.velvilin.jxbfield.presenter;

/**
 * 所有的presenter类必须继承的抽象类
 */
public abstract class BasePresenter {
}
