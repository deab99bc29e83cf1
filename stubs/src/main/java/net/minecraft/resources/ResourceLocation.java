// Stand-in for Minecraft 1.20.1's ResourceLocation: a "namespace:path" id, equal by value.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {

    /**
     * Parses "namespace:path"; an id without a colon is in the minecraft namespace.
     */
    public ResourceLocation(String id) {
        // Accepts any text; Minecraft throws ResourceLocationException for characters outside its
        // allowed set.
        this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }

    public String m_135815_() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
