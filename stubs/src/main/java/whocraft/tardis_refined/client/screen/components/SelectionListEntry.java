// Stand-in for Tardis Refined's SelectionListEntry: a labelled list entry that may be checked.
package whocraft.tardis_refined.client.screen.components;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public class SelectionListEntry {

    private final Component message;
    private final Consumer<SelectionListEntry> onClick;
    private boolean checked;

    public SelectionListEntry(Component message, Consumer<SelectionListEntry> onClick, int left) {
        this.message = message;
        this.onClick = onClick;
    }

    public Component getMessage() {
        return message;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void click() {
        onClick.accept(this);
    }

    @Override
    public String toString() {
        return (checked ? "(x) " : "( ) ") + message.getString();
    }
}
