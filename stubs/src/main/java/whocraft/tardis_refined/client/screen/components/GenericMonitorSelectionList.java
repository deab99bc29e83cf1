// Stand-in for Tardis Refined's GenericMonitorSelectionList: a monitor's list.
package whocraft.tardis_refined.client.screen.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractSelectionList;

public class GenericMonitorSelectionList<E> extends AbstractSelectionList<E> {

    public GenericMonitorSelectionList(Minecraft minecraft, int width, int height, int left, int top, int bottom, int itemHeight) {
        super(minecraft, width, height, top, bottom, itemHeight);
    }
}
