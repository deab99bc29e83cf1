// Stand-in for Tardis Refined's ConsolePattern: a console's look.
package whocraft.tardis_refined.patterns;

public class ConsolePattern {
}
