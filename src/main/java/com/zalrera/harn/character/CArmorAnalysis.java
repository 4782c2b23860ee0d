package com.zalrera.harn.character;

import com.zalrera.xml.XDataElement;
import com.zalrera.xml.XDataElementList;
import com.zalrera.xml.XDataElementParent;
import com.zalrera.xml.XParseException;

import org.jdom.Element;

/**
 * Analysis of coverage and protection by the armor worn
 * by a character. 
 */
public class CArmorAnalysis extends XDataElement {
	private CCharacter character;
	private CBody body;
	private XDataElementList armor;
	private XDataElementList bodyAreas;

	/**
	* Creates a new ArmorAnalysis with the given name for the
	* given character.
	*/
	public CArmorAnalysis(XDataElementParent parent, String name) {
		super(parent, name);
		// parent must be a CCharacter or the cast throws.
		this.character = (CCharacter)parent;
		initBody();
	}

	/**
	* Creates a new ArmorAnalysis with data from the given Element
	* for the given character.
	*/
	public CArmorAnalysis(XDataElementParent parent, Element node)
	throws XParseException {
		super(parent, node);
		this.character = (CCharacter)parent;
		// initBody keeps a parsed "bodyArea" list rather than rebuilding it.
		if (bodyAreas == null) {
			initBody();
		} else {
			body = CBody.getHumanoidInstance();
		}
	}

	/**
	* Sets up body and body areas in the saved data.
	* If the body areas are already present they aren't messed with.
	*/
	private void initBody() {
		body = CBody.getHumanoidInstance();

		// bodyArea entries must follow body.getData() order, because validate addresses them by
		// body-part index.
		bodyAreas = (XDataElementList)getProperty("bodyArea");

		// If the body areas are present return
		if (bodyAreas != null) return;

		// If they aren't present create them
		bodyAreas = new XDataElementList();
		Object[][] parts = body.getData();
		for (int i=0; i<parts.length; i++) {
			// New areas are created with the character as parent, not this analysis.
			XDataElement location = XDataElement.create(character, "bodyArea");
			location.setProperty("id", (String)parts[i][0]);
			bodyAreas.add(location);
		}
		setProperty("bodyArea", bodyAreas);
	}


	/**
	* Returns the body area with body area id supplied.
	*/
	public XDataElement find(String id) {
		// Matching is case-insensitive; a null id or an area without an "id" throws.
		XDataElementList bodyAreas = (XDataElementList)getProperty("bodyArea");
		if (bodyAreas == null) return null;

		id = id.toLowerCase();
		String compare;
		XDataElement area;
		int isize = bodyAreas.size();
		for (int i=0; i<isize; i++) {
			area = bodyAreas.get(i);
			compare = ((String)area.getProperty("id")).toLowerCase();
			if (compare.equals(id)) {
				return area;
			}
		}
		return null;
	}

	/**
	* Runs thru the armor list and updates the coverage data.
	*/
	public void validate() {
		// The armor list is cached once found and looked up again while still null; the character
		// must have a "possessions" element.
		if (armor == null) {
			armor = (XDataElementList)((XDataElement)character
				.getProperty("possessions")).getProperty("armor");
		}

		String s;
		Object[][] parts = body.getData();

		if (armor == null) {
			XDataElement area;
			for (int k=0; k<parts.length; k++) {
				area = bodyAreas.get(k);
				area.setProperty("blunt", "0");
				area.setProperty("edge", "0");
				area.setProperty("point", "0");
				area.setProperty("fire", "0");
			}
			return;
		}

		int asize = armor.size();
		int[] tBlunt = new int[parts.length];
		int[] tEdge = new int[parts.length];
		int[] tPoint = new int[parts.length];
		int[] tFire = new int[parts.length];

		for (int i=0; i<asize; i++) {
			XDataElement item = armor.get(i);

			// Check if the armor is on the person
			String op = (String)item.getProperty("onPerson");
			// Only an onPerson value of exactly "1" counts as worn.
			if (op == null || !op.equals("1")) continue;

			XDataElementList covers =
				(XDataElementList)item.getProperty("covers");
			if (covers == null) continue;

			XDataElement impact =
				(XDataElement)armor.get(i).getProperty("impact");
			if (impact == null) continue;

			int iBlunt = 0;
			int iEdge = 0;
			int iPoint = 0;
			int iFire = 0;

			// A missing or non-numeric impact value counts as 0.
			try {
				iBlunt = Integer.parseInt((String)impact.getProperty("blunt"));
			} catch (Exception exc) {}
			try {
				iEdge = Integer.parseInt((String)impact.getProperty("edge"));
			} catch (Exception exc) {}
			try {
				iPoint = Integer.parseInt((String)impact.getProperty("point"));
			} catch (Exception exc) {}
			try {
				iFire = Integer.parseInt((String)impact.getProperty("fire"));
			} catch (Exception exc) {}

			// Update the total impact with the current armor
			int csize = covers.size();
			// Only logged; covers must still hold at least one entry per body part, in body-part
			// order, since covers.get(j) is read for every part.
			if (csize != parts.length) {
				System.out.println("isize != parts.length");
			}
			for (int j=0; j<parts.length; j++) {
				s = (String)covers.get(j).getProperty("here");
				// Worn armor with blunt 4 and 3 both covering part 0 leaves Skull blunt at "7". A
				// null "here" throws.
				if (s.equals("1") || s.equals("true") || s.equals("TRUE") ||
				s.startsWith("y") || s.startsWith("Y")) {
					tBlunt[j] += iBlunt;
					tEdge[j] += iEdge;
					tPoint[j] += iPoint;
					tFire[j] += iFire;
				}
			}
		}

		// Update all body areas with total impacts
		XDataElement area;
		for (int k=0; k<parts.length; k++) {
			area = bodyAreas.get(k);
			area.setProperty("blunt", ""+tBlunt[k]);
			area.setProperty("edge", ""+tEdge[k]);
			area.setProperty("point", ""+tPoint[k]);
			area.setProperty("fire", ""+tFire[k]);
		}
	}

	public CBody getBodyInfo() {
		return body;
	}

	/**
	* Updates the coverage data and returns the contents as a JDOM
	* Element, or null if no armor is present.
	*/
	public Element getElement() {
		// Totals are recomputed before saving; with no armor or an empty list the analysis is left
		// out of the saved data.
		validate();
		if (armor == null || armor.size() == 0) return null;
		return super.getElement();
	}
}
