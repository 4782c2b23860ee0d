/*
 * Checks a grid layout that sizes columns and rows from preferred sizes and hands out spare or
 * missing space by weight. Each test builds a panel and adds boxes of fixed preferred size with a
 * cell rectangle or an FGConstraint. It then lays the panel out and compares bounds or the
 * preferred size, with gaps and parent insets counting toward the totals.
 */
package com.zalrera.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class FlexingGridLayoutTest
{
  /**
   * Gives a panel a fixed preferred size, so every expected width and height can be worked out by
   * hand.
   */
  private static JPanel box(int w, int h)
  {
    JPanel p = new JPanel();
    p.setPreferredSize(new Dimension(w, h));
    return p;
  }

  @Test
  void placesComponentsInCellsGrownByWeight()
  {
    FlexingGridLayout fgl = new FlexingGridLayout(new Dimension(2, 1));
    fgl.setColumnWeight(1, 2.0f);
    JPanel parent = new JPanel(fgl);
    JPanel first = box(20, 10);
    JPanel second = box(20, 10);
    // The two numbers place each box inside its cell: first sits at the right of its cell and
    // second at the left, as the bounds below show.
    parent.add(first, new FGConstraint(new Rectangle(0, 0, 1, 1), 1.0, 0.0));
    parent.add(second, new FGConstraint(new Rectangle(1, 0, 1, 1), 0.0, 0.0));
    JPanel outside = box(20, 10);
    // Column 2 lies outside the two-column grid, so this component is never given bounds and stays
    // at the empty rectangle.
    parent.add(outside, new Rectangle(2, 0, 1, 1));
    // Against 40 pixels of preferred width, 130 leaves the spare that column 0's weight and column
    // 1's weight of 2 divide in a ratio of 1 to 2.
    parent.setSize(130, 10);
    parent.doLayout();
    assertEquals(new Rectangle(), outside.getBounds());

    // 90 spare pixels: 30 to column 0 and 60 to column 1.
    assertEquals(new Rectangle(30, 0, 20, 10), first.getBounds());
    // Column 0 ends at 50, so right alignment puts first at 50 - 20 = 30, and second sits at the
    // left edge of column 1.
    assertEquals(new Rectangle(50, 0, 20, 10), second.getBounds());
  }

  @Test
  void spanShortfallSharedByWeightWithGapsAndInsets()
  {
    // The 4 and 2 are the gaps between columns and between rows, as the preferred-size sums below
    // show, and weight 0 keeps column 0 from growing.
    FlexingGridLayout fgl = new FlexingGridLayout(new Dimension(2, 2), 4, 2);
    fgl.setColumnWeight(0, 0.0f);
    JPanel parent = new JPanel(fgl);
    parent.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
    parent.add(box(10, 10), new Rectangle(0, 0, 1, 1));
    JPanel second = box(10, 10);
    parent.add(second, new Rectangle(1, 0, 1, 1));
    // This box spans both columns and is 50 wide, more than the 10 + 4 + 10 that the cells above
    // give it.
    parent.add(box(50, 5), new Rectangle(0, 1, 2, 1));

    // Column 1 alone takes the 26 pixels the span lacks.
    assertEquals(new Dimension(2 + 10 + 4 + 36, 2 + 10 + 2 + 5), fgl.preferredLayoutSize(parent));
    parent.setSize(fgl.preferredLayoutSize(parent));
    parent.doLayout();
    // A Rectangle constraint takes the component's own alignment: 0.5 of 26 spare pixels.
    assertEquals(15 + 13, second.getX());
  }

  @Test
  void refusesBadConstraints()
  {
    FlexingGridLayout fgl = new FlexingGridLayout(new Dimension(2, 2));
    JPanel parent = new JPanel(fgl);
    // A plain string, a negative cell, a default-built FGConstraint and a grid with zero columns
    // are all refused with IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> parent.add(box(1, 1), "cell"));
    assertThrows(IllegalArgumentException.class, () -> parent.add(box(1, 1), new Rectangle(-1, 0, 1, 1)));
    assertThrows(IllegalArgumentException.class, () -> parent.add(box(1, 1), new FGConstraint()));
    assertThrows(IllegalArgumentException.class, () -> new FlexingGridLayout(new Dimension(0, 1)));
  }
}
