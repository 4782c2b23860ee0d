package com.zalrera.gui;

import java.awt.Rectangle;

/**
 *  A holder for a grid-location rectangle and preferred location-within-cell 
 *  data.
 */

public class FGConstraint
{
  /**
   * Sentinel for "no preferred alignment". Layout compares against it exactly and then falls back
   * to the component's own alignment.
   */
  public static final double NOT_SET = -1.0d;

  private double prefHAlignment = NOT_SET;

  private double prefVAlignment = NOT_SET;

  /**
   * Defaults of x = y = -1 and a 0x0 span are rejected by addLayoutComponent, so a default
   * instance needs its location filled in through getLocation first.
   */
  private Rectangle location = new Rectangle(-1, -1, 0, 0);


  /**
   *  Default constructor -- location x and y are set to -1.
   *
   */
  public FGConstraint()
  {
    
  }

  
  /**
   *  Preferred constructor -- accepts a rectangle with location info in
   *  the x and y components and relative size info in the width and 
   *  height components.
   *
   *  @param r The location within the grid.
   */
  public FGConstraint(Rectangle r)
  {
    // Fields are copied, so later changes to r do not reach this constraint.
    location.x = r.x;
    location.y = r.y;
    location.width = r.width;
    location.height = r.height;
  }
  

  /**
   *  Preferred constructor -- accepts a rectangle with location info in
   *  the x and y components and relative size info in the width and 
   *  height components, and an H and V alignment.
   *
   *  @param r The location within the grid.
   *
   *  @param hAlignment The horizontal alignment of the component within
   *                     its holding cell.
   *
   *  @param vAlignment The vertical alignment of the component within
   *                     its holding cell.
   */
  public FGConstraint(Rectangle r, double hAlignment, double vAlignment)
  {
    location.x = r.x;
    location.y = r.y;
    location.width = r.width;
    location.height = r.height;
    // Alignments are not range-checked. Layout shifts by alignment times spare space, so values
    // outside 0..1 place the component outside its cell.
    prefHAlignment = hAlignment;
    prefVAlignment = vAlignment;
  }


  /**
   *  A rectangle holding the prefered location in the grid in the 
   *  x and y attributes, and holding the prefered span in the width and
   *  height attributes. 
   */
  public Rectangle getLocation()
  {
    // Returns the held rectangle itself. Edits through it change the next layout without re-adding
    // the component.
    return location;
  }


  /**
   *  The horizontal anchor for the component.
   *
   *  @return The preferred horizontal anchor for the component within
   *          its cell, 0.0 being left-justified, and 1.0 right-justified.
   */
  public double getHAlignment()
  {
    return prefHAlignment;
  }


  /**
   *  The vertical anchor for the component.
   *
   *  @return The preferred vertical anchor for the component within
   *          its cell, 0.0 for top, and 1.0 for bottom. 
   */
  public double getVAlignment()
  {
    return prefVAlignment;
  }
}
