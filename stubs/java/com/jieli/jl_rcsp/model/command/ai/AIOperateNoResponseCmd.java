/*
 * Stand-in for the watch vendor's RCSP SDK (not served by any registry): an AI dial operation
 * (opcode 50) that is not answered.
 */
package com.jieli.jl_rcsp.model.command.ai;

import com.jieli.jl_rcsp.model.base.CommandBase;
import com.jieli.jl_rcsp.model.parameter.AIOperateParam;
import com.jieli.jl_rcsp.model.response.AIOperateResponse;

public class AIOperateNoResponseCmd extends CommandBase<AIOperateParam, AIOperateResponse> {

    public AIOperateNoResponseCmd(AIOperateParam param) {
        super(AIOperateCmd.OP_CODE, TYPE_NO_RESPONSE, param);
    }
}
