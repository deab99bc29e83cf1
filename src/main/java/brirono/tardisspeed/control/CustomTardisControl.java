/*
 * Labels for the three custom console controls plus NONE, the fallback ControlEntityMixin picks
 * for any unrecognised control.
 */
package brirono.tardisspeed.control;

public enum CustomTardisControl {
    NONE("Switch"),

    STRUCTURE_RADAR("Radar de Estruturas"),
    PLAYER_RADAR("Radar de Jogadores"),
    TURBO("Modo Turbo");

    private final String displayName;

    CustomTardisControl(String displayName) {
        this.displayName = displayName;
    }

    public String displayName() {
        return displayName;
    }
}
