/*
 * Stand-in for the watch vendor's RCSP SDK (not served by any registry): a command of the RCSP
 * protocol, with its parameter and, once the other side answered, its response.
 */
package com.jieli.jl_rcsp.model.base;

public class CommandBase<P, R> {
    /** A command the other side doesn't answer. */
    public static final int TYPE_NO_RESPONSE = 1;
    /** A command the other side answers. */
    public static final int TYPE_RESPONSE = 2;

    private final int opCode;
    private final int type;
    private final P param;
    private int opCodeSn;
    private int status;
    private R response;

    public CommandBase(int opCode, int type, P param) {
        this.opCode = opCode;
        this.type = type;
        this.param = param;
    }

    public int getOpCode() {
        return opCode;
    }

    public P getParam() {
        return param;
    }

    public int getOpCodeSn() {
        return opCodeSn;
    }

    public CommandBase<P, R> setOpCodeSn(int opCodeSn) {
        this.opCodeSn = opCodeSn;
        return this;
    }

    public CommandBase<P, R> setStatus(int status) {
        this.status = status;
        return this;
    }

    public void setResponse(R response) {
        this.response = response;
    }
}
