// Stand-in for Tardis Refined's MonitorOS: a monitor screen; what it draws is inMonitorRender's.
package whocraft.tardis_refined.client.screen.main;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class MonitorOS extends Screen {

    public MonitorOS(Component title, ResourceLocation backdrop) {
        super(title);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        inMonitorRender(graphics, mouseX, mouseY, partialTick);
    }

    public void inMonitorRender(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }
}
