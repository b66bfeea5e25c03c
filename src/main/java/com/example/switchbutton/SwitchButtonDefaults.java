package com.example.switchbutton;

/**
 * 开关控件默认参数类
 * @see SwitchButton 开关控件
*/

class SwitchButtonDefaults {
    /**半径*/
    static int DEFAULT_RADIUS = 24;
}
