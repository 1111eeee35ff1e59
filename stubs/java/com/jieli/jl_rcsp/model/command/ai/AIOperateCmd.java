/*
 * Stand-in for the watch vendor's RCSP SDK (not served by any registry): an AI dial operation
 * (opcode 50) that is answered.
 */
package com.jieli.jl_rcsp.model.command.ai;

import com.jieli.jl_rcsp.model.base.CommandBase;
import com.jieli.jl_rcsp.model.parameter.AIOperateParam;
import com.jieli.jl_rcsp.model.response.AIOperateResponse;

public class AIOperateCmd extends CommandBase<AIOperateParam, AIOperateResponse> {
    public static final int OP_CODE = 50;

    public AIOperateCmd(AIOperateParam param) {
        super(OP_CODE, TYPE_RESPONSE, param);
    }
}
