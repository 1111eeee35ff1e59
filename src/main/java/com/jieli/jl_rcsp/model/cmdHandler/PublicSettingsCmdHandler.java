/*
 * Turns packets with opcode 51 into PublicSettingsCmd objects. Type 1 packets are device-initiated
 * settings: their payload is wrapped as SettingData and, for version 0, parsed again into a
 * specific setting class chosen by the function number. Other packets are replies, attached as a
 * Response either to the pending command found in CommandHelper or to a new empty command when
 * none is pending.
 */
package com.jieli.jl_rcsp.model.cmdHandler;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_rcsp.interfaces.cmd.ICmdHandler;
import com.jieli.jl_rcsp.model.base.BasePacket;
import com.jieli.jl_rcsp.model.base.CommandBase;
import com.jieli.jl_rcsp.model.command.setting.PublicSettingsCmd;
import com.jieli.jl_rcsp.model.device.settings.SettingData;
import com.jieli.jl_rcsp.model.device.settings.v0.BoundDeviceState;
import com.jieli.jl_rcsp.model.device.settings.v0.BrightnessSetting;
import com.jieli.jl_rcsp.model.device.settings.v0.FlashlightSetting;
import com.jieli.jl_rcsp.model.device.settings.v0.FunctionResource;
import com.jieli.jl_rcsp.model.device.settings.v0.NetworkFunction;
import com.jieli.jl_rcsp.model.device.settings.v0.SettingFunction;
import com.jieli.jl_rcsp.tool.CommandHelper;

/**
 * 通用设置命令处理类
 */
public class PublicSettingsCmdHandler implements ICmdHandler {

    /**
     * 解析数据包
     *
     * @param device {@link BluetoothDevice}
     * @param basePacket   {@link BasePacket}
     * @return 命令 {@link CommandBase}
     */
    @Override
    public CommandBase parseDataToCmd(BluetoothDevice device, BasePacket basePacket) {
        if (null == basePacket) return null;

        int opCode = basePacket.getOpCode();
        switch (opCode) {
            case 51:
                break;
            default:
                return null;
        }
        int hasResponse = basePacket.getHasResponse();
        byte[] paramData = basePacket.getParamData();
        // The command's own type comes from the packet: hasResponse 1 gives 2, and any other value
        // gives 1.
        int msgType = hasResponse == 1 ? 2 : 1;
        if (basePacket.getType() == 1) {
            SettingData data = new SettingData(paramData);
            PublicSettingsCmd.Param param = new PublicSettingsCmd.Param(data);
            // Each class below parses the same full paramData. Function values outside 1 to 5, and
            // any non-zero version, keep the generic SettingData param built above.
            if (data.getVersion() == 0) {
                SettingFunction function = new SettingFunction(paramData);
                switch (function.getFunction()){
                    case 1:
                        param = new PublicSettingsCmd.Param(new BrightnessSetting(paramData));
                        break;
                    case 2:
                        param = new PublicSettingsCmd.Param(new FlashlightSetting(paramData));
                        break;
                    case 3:
                        param = new PublicSettingsCmd.Param(new BoundDeviceState(paramData));
                        break;
                    case 4:
                        param = new PublicSettingsCmd.Param(new FunctionResource(paramData));
                        break;
                    case 5:
                        param = new PublicSettingsCmd.Param(new NetworkFunction(paramData));
                        break;
                    default:
                        break;
                }
            }
            return new PublicSettingsCmd(msgType, param).setOpCodeSn(basePacket.getOpCodeSn());
        } else {
            CommandBase oldCmd = CommandHelper.getInstance().getCommand(device, basePacket.getOpCode(), basePacket.getOpCodeSn());
            PublicSettingsCmd newCmd;
            if (oldCmd != null) {
                // The cast assumes the pending opcode 51 command is a PublicSettingsCmd.
                newCmd = (PublicSettingsCmd) oldCmd;
            } else {
                // With no pending command a blank Param is used, so a reply is still returned
                // without a matching request.
                newCmd = new PublicSettingsCmd(new PublicSettingsCmd.Param());
            }
            PublicSettingsCmd.Response response = new PublicSettingsCmd.Response(paramData);
            newCmd.setResponse(response);
            // Status and sequence number are taken from the reply packet and replace whatever the
            // pending command held.
            newCmd.setStatus(basePacket.getStatus()).setOpCodeSn(basePacket.getOpCodeSn());
            return newCmd;
        }
    }
}
