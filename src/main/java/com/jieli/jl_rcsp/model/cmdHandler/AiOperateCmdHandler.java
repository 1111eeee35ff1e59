/*
 * Turns packets with opcode 50 into AI operation commands. Type 1 packets are device-initiated
 * commands whose payload is parsed into an AIOperateParam, giving either a reply-expecting or a
 * no-reply command. Other packets are replies, matched through CommandHelper to the pending
 * command with the same device, opcode and sequence number, which then receives an
 * AIOperateResponse.
 */
package com.jieli.jl_rcsp.model.cmdHandler;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_rcsp.interfaces.cmd.ICmdHandler;
import com.jieli.jl_rcsp.model.base.BasePacket;
import com.jieli.jl_rcsp.model.base.CommandBase;
import com.jieli.jl_rcsp.model.command.ai.AIOperateCmd;
import com.jieli.jl_rcsp.model.command.ai.AIOperateNoResponseCmd;
import com.jieli.jl_rcsp.model.parameter.AIOperateParam;
import com.jieli.jl_rcsp.model.response.AIOperateResponse;
import com.jieli.jl_rcsp.tool.CommandHelper;
import com.jieli.jl_rcsp.util.CHexConver;

/**
 * AI操作命令处理类
 */
public class AiOperateCmdHandler implements ICmdHandler {

    /**
     * 解析数据包
     *
     * @param device {@link BluetoothDevice}
     * @param basePacket   {@link BasePacket}
     * @return 命令 {@link CommandBase}
     */
    @Override
    public CommandBase parseDataToCmd(BluetoothDevice device, BasePacket basePacket) {
        if (basePacket == null) return null;
        int opCode = basePacket.getOpCode();
        if (opCode != 50) return null;
        byte[] data = basePacket.getParamData();
        int hasResponse = basePacket.getHasResponse();
        int msgType = basePacket.getType();
        // Payload layout: byte 0 is op, byte 1 is flag, and for op 0 the bytes from index 2 hold a
        // value chosen by flag. For example, data {0, 1, 3} gives op 0, flag 1 and
        // aiDialFunUIState read from byte 2. Any other flag leaves all three fields null.
        if (msgType == 1) {
            int op = -1;
            int flag = 0;
            String aiDialStyle = null;
            Integer aiDialFunUIState = null;
            String thumbPath = null;
            if (data != null && data.length > 0) {
                op = CHexConver.byteToInt(data[0]);
                if (data.length > 1) {
                    flag = CHexConver.byteToInt(data[1]);
                    if (op == 0 && data.length > 2) {
                        if (flag == 0) {
                            // The string takes every byte after the flag byte and decodes them
                            // with the platform default charset.
                            aiDialStyle = new String(data, 2, data.length - 2);
                        } else if (flag == 1) {
                            aiDialFunUIState = CHexConver.byteToInt(data[2]);
                        } else if (flag == 4){
                            thumbPath = new String(data, 2, data.length - 2);
                        }
                    }
                }
            }
            AIOperateParam param = new AIOperateParam()
                    .setOp(op)
                    .setFlag(flag)
                    .setAiDialStyle(aiDialStyle)
                    .setAiDialFunUIState(aiDialFunUIState)
                    .setThumbPath(thumbPath);
            // hasResponse selects the class; any value other than 1 gives the no-response variant.
            if (hasResponse == 1) {
                return new AIOperateCmd(param).setOpCodeSn(basePacket.getOpCodeSn());
            } else {
                return new AIOperateNoResponseCmd(param).setOpCodeSn(basePacket.getOpCodeSn());
            }
        } else {
            CommandBase oldCmd = CommandHelper.getInstance().getCommand(device, opCode, basePacket.getOpCodeSn());
            AIOperateCmd newCmd;
            AIOperateParam param = null;
            if (oldCmd != null) {
                // The cast assumes the pending command for opcode 50 is an AIOperateCmd; any other
                // type throws ClassCastException.
                newCmd = (AIOperateCmd) oldCmd;
                param = ((AIOperateCmd) oldCmd).getParam();
            } else {
                newCmd = new AIOperateCmd(new AIOperateParam());
            }

            // Byte 0 is the status. The bytes after it are copied into rawData only when no
            // pending command was found; otherwise the response data stays empty, while setRawData
            // still gets the full payload.
            int status = 0;
            byte[] rawData = new byte[0];
            if (data != null && data.length > 0) {
                status = CHexConver.byteToInt(data[0]);
                if (param != null) {
                    switch (param.getOp()) {
                        case 0:
                        default:
                            break;
                    }
                } else {
                    if (data.length > 1) {
                        rawData = new byte[data.length - 1];
                        System.arraycopy(data, 1, rawData, 0, rawData.length);
                    }
                }
            }
            AIOperateResponse response = new AIOperateResponse(status).setData(rawData);
            response.setRawData(data);
            newCmd.setResponse(response);
            newCmd.setStatus(basePacket.getStatus()).setOpCodeSn(basePacket.getOpCodeSn());
            return newCmd;
        }
    }
}
