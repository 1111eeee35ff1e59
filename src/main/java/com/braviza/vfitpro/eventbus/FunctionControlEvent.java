/*
 * Carries a function-control code and, optionally, a close-state code; both are fixed at
 * construction.
 */
package com.braviza.vfitpro.eventbus;

public class FunctionControlEvent {

    /**
     * 功能主动控制事件
     */
    private int functionControl;

    /**
     * 功能主动关闭状态事件
     */
    private int functionControlClose;

    /**
     * Leaves functionControlClose at 0, which a receiver cannot tell apart from an explicit 0
     * passed to the two-argument form.
     */
    public FunctionControlEvent(int functionControl) {
        this.functionControl = functionControl;
    }

    public FunctionControlEvent(int functionControl, int functionControlClose) {
        this.functionControl = functionControl;
        this.functionControlClose = functionControlClose;
    }

    public int getFunctionControl() {
        return functionControl;
    }

    public int getFunctionControlClose() {
        return functionControlClose;
    }
}
