/*
 * Stand-in for the watch vendor's RCSP SDK (not served by any registry): one RCSP packet, as bytes
 * [flags][opCode][opCodeSn][status][param data...], flags bit 7 set for a command (clear for a
 * response) and bit 6 when the command wants a response.
 */
package com.jieli.jl_rcsp.model.base;

import java.util.Arrays;

public class BasePacket {
    public static final int TYPE_RESPONSE = 0;
    public static final int TYPE_COMMAND = 1;

    private int type;
    private int hasResponse;
    private int opCode;
    private int opCodeSn;
    private int status;
    private byte[] paramData = new byte[0];

    public static BasePacket command(int opCode, int opCodeSn, boolean hasResponse, byte[] paramData) {
        BasePacket packet = new BasePacket();
        packet.type = TYPE_COMMAND;
        packet.hasResponse = hasResponse ? 1 : 0;
        packet.opCode = opCode;
        packet.opCodeSn = opCodeSn;
        packet.paramData = paramData;
        return packet;
    }

    public static BasePacket response(int opCode, int opCodeSn, int status, byte[] paramData) {
        BasePacket packet = new BasePacket();
        packet.opCode = opCode;
        packet.opCodeSn = opCodeSn;
        packet.status = status;
        packet.paramData = paramData;
        return packet;
    }

    /** The packet in data, or null when data is too short to be one. */
    public static BasePacket parse(byte[] data) {
        if (data == null || data.length < 4) {
            return null;
        }
        BasePacket packet = new BasePacket();
        packet.type = (data[0] >> 7) & 1;
        packet.hasResponse = (data[0] >> 6) & 1;
        packet.opCode = data[1] & 0xFF;
        packet.opCodeSn = data[2] & 0xFF;
        packet.status = data[3] & 0xFF;
        packet.paramData = Arrays.copyOfRange(data, 4, data.length);
        return packet;
    }

    public byte[] toBytes() {
        byte[] data = new byte[4 + paramData.length];
        data[0] = (byte) (type << 7 | hasResponse << 6);
        data[1] = (byte) opCode;
        data[2] = (byte) opCodeSn;
        data[3] = (byte) status;
        System.arraycopy(paramData, 0, data, 4, paramData.length);
        return data;
    }

    public int getType() {
        return type;
    }

    public int getHasResponse() {
        return hasResponse;
    }

    public int getOpCode() {
        return opCode;
    }

    public int getOpCodeSn() {
        return opCodeSn;
    }

    public int getStatus() {
        return status;
    }

    public byte[] getParamData() {
        return paramData;
    }
}
