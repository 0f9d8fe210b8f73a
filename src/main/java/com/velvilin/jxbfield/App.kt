package com.velvilin.jxbfield

/**
 * 应用对象
 */
class App
