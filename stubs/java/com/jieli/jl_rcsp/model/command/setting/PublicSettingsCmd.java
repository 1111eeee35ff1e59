/*
 * Stand-in for the watch vendor's RCSP SDK (not served by any registry): a general setting of the
 * watch (opcode 51), such as its brightness, with the setting it carries and the answer's bytes.
 */
package com.jieli.jl_rcsp.model.command.setting;

import com.jieli.jl_rcsp.model.base.CommandBase;
import com.jieli.jl_rcsp.model.device.settings.SettingData;

public class PublicSettingsCmd extends CommandBase<PublicSettingsCmd.Param, PublicSettingsCmd.Response> {
    public static final int OP_CODE = 51;

    public PublicSettingsCmd(int type, Param param) {
        super(OP_CODE, type, param);
    }

    public PublicSettingsCmd(Param param) {
        this(TYPE_RESPONSE, param);
    }

    public static class Param {
        private final SettingData settingData;

        public Param() {
            this(null);
        }

        public Param(SettingData settingData) {
            this.settingData = settingData;
        }
    }

    public static class Response {
        private final byte[] data;

        public Response(byte[] data) {
            this.data = data;
        }
    }
}
