/*
 * Reads a character group file into a tree-table model and prints it depth first. Each node gets
 * one row, and each character gets a line per skill under its row. It then builds one manor and
 * prints a line per household and the manor totals. Everything goes to standard output, and any
 * read or parse failure ends main with its exception.
 */
import com.zalrera.harn.character.CCharacter;
import com.zalrera.harn.character.CFile;
import com.zalrera.harn.character.CSkill;
import com.zalrera.harn.character.CTreeTableModel;
import com.zalrera.harn.manor.HMHousehold;
import com.zalrera.harn.manor.HMManor;
import com.zalrera.xml.XDataElementList;

import java.io.File;

/**
 * Opens the group file beside this example, prints its tree-table rows and each character's
 * skills, then generates a manor for a kingdom and prints its households and totals.
 * Usage: java -cp "target/mars-sky-panorama-1.0.jar:target/lib/*" examples/CharacterParty.java [kingdom]
 */
public class CharacterParty {
    public static void main(String[] args) throws Exception {
        // The path is relative, so it resolves against the working directory, which must be the
        // one holding the examples folder.
        CTreeTableModel model = new CTreeTableModel(new CFile(new File("examples/party.xml")));
        for (int c = 0; c < model.getColumnCount(); c++)
            System.out.printf("%-14s", model.getColumnName(c));
        System.out.println();
        printRows(model, model.getRoot(), "");

        // With no argument the kingdom is HMManor.KALDOR; the same string heads the manor report.
        String kingdom = (args.length > 0) ? args[0] : HMManor.KALDOR;
        HMManor manor = HMManor.generate(kingdom, 1200, 0, 1.0, 0, false);
        System.out.println();
        System.out.println("Manor in " + kingdom + ": " + manor.getGrossAcres() + " acres, "
            + manor.getClearedAcres() + " cleared");
        // getHouseholds is iterated as a raw collection, so each element is cast. Its size also
        // gives the household count in the totals line.
        for (Object o : manor.getHouseholds()) {
            HMHousehold h = (HMHousehold) o;
            System.out.printf("  %-22s size %2d  acres %3d  rent %4d  fees %3d%n",
                h.getOccupation(), h.getSize(), h.getAcres(), h.getRent(), h.getFees());
        }
        System.out.printf("Totals: %d households, %d people, rent %d, fees %d, labor days %d%n",
            manor.getHouseholds().size(), manor.getSize(), manor.getRent(), manor.getFees(),
            manor.getLaborDays());
    }

    private static void printRows(CTreeTableModel model, Object node, String indent) {
        System.out.print(indent);
        for (int c = 0; c < model.getColumnCount(); c++)
            System.out.printf("%-14s", model.getValueAt(node, c));
        System.out.println();
        // Only characters list skills; groups print just their row. A character with no skill list
        // gets null here, and the loop condition stops on it.
        if (node instanceof CCharacter) {
            XDataElementList skills = (XDataElementList) ((CCharacter) node).getProperty("skillProfile.skill");
            for (int i = 0; skills != null && i < skills.size(); i++) {
                CSkill s = (CSkill) skills.get(i);
                System.out.printf("%s    %-12s base %2d  mastery %3d%n", indent, s.getProperty("name"), s.getSB(), s.getML());
            }
        }
        // Children print after their parent with two more spaces of indent, so a character two
        // groups deep starts with four spaces.
        for (int i = 0; i < model.getChildCount(node); i++)
            printRows(model, model.getChild(node, i), indent + "  ");
    }
}
