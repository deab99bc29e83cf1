// Stand-in for Tardis Refined's ControlSpecification: which control sits in one console slot.
package whocraft.tardis_refined.common.tardis.control;

public class ControlSpecification {

    private Control control;

    public ControlSpecification(Control control) {
        this.control = control;
    }

    public Control control() {
        return control;
    }

    public void setControl(Control control) {
        this.control = control;
    }
}
