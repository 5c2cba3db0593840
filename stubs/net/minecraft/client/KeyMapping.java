// Stand-in for Minecraft's KeyMapping: the key that an action is bound to.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private InputConstants.Key key;

    public KeyMapping(int keyCode) {
        key = new InputConstants.Key(keyCode);
    }

    public void setKey(InputConstants.Key key) {
        this.key = key;
    }

    public boolean isUnbound() {
        return key.equals(InputConstants.UNKNOWN);
    }
}
