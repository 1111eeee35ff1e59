/*
 * Stand-in for the watch vendor's RCSP SDK (not served by any registry): turns a packet the watch
 * sent into a command object. Handlers are registered on WatchOpImpl and asked in turn; a handler
 * answers null for an opcode it doesn't know.
 */
package com.jieli.jl_rcsp.interfaces.cmd;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_rcsp.model.base.BasePacket;
import com.jieli.jl_rcsp.model.base.CommandBase;

public interface ICmdHandler {
    CommandBase parseDataToCmd(BluetoothDevice device, BasePacket basePacket);
}
