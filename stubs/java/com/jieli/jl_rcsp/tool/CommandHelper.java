/*
 * Stand-in for the watch vendor's RCSP SDK (not served by any registry): the commands sent and not
 * yet answered, per watch, opcode and sequence number, so an answer finds its command.
 */
package com.jieli.jl_rcsp.tool;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_rcsp.model.base.CommandBase;

import java.util.HashMap;
import java.util.Map;

public class CommandHelper {
    private static final CommandHelper INSTANCE = new CommandHelper();

    private final Map<String, CommandBase> commands = new HashMap<>();

    public static CommandHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void putCommand(BluetoothDevice device, CommandBase command) {
        commands.put(key(device, command.getOpCode(), command.getOpCodeSn()), command);
    }

    /** The waiting command, or null. */
    public synchronized CommandBase getCommand(BluetoothDevice device, int opCode, int opCodeSn) {
        return commands.get(key(device, opCode, opCodeSn));
    }

    public synchronized CommandBase removeCommand(BluetoothDevice device, int opCode, int opCodeSn) {
        return commands.remove(key(device, opCode, opCodeSn));
    }

    private static String key(BluetoothDevice device, int opCode, int opCodeSn) {
        return (device == null ? "" : device.getAddress()) + "/" + opCode + "/" + opCodeSn;
    }
}
