/*
 * Stand-in for the watch vendor's RCSP SDK (not served by any registry): what an AI dial
 * operation (opcode 50) carries: the operation, its flag and the value the flag names.
 */
package com.jieli.jl_rcsp.model.parameter;

public class AIOperateParam {
    private int op = -1;
    private int flag;
    private String aiDialStyle;
    private Integer aiDialFunUIState;
    private String thumbPath;

    public int getOp() {
        return op;
    }

    public AIOperateParam setOp(int op) {
        this.op = op;
        return this;
    }

    public AIOperateParam setFlag(int flag) {
        this.flag = flag;
        return this;
    }

    public AIOperateParam setAiDialStyle(String aiDialStyle) {
        this.aiDialStyle = aiDialStyle;
        return this;
    }

    public AIOperateParam setAiDialFunUIState(Integer aiDialFunUIState) {
        this.aiDialFunUIState = aiDialFunUIState;
        return this;
    }

    public AIOperateParam setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
        return this;
    }
}
