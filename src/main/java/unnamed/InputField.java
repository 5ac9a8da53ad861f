package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class InputField extends Component{

	private FontInfo font=FontInfo.plainMedium;
	private FontInfo activeFont=FontInfo.boldMedium;

	private int rowsvisible;
	private int rowHeight;
	private int rowsOffset = 0;

	
	private Vector rows = new Vector();
	private Vector cellData = new Vector();

	private StringBuffer currentEntry;
	
	private int currentRow=0;

	private int cursorPosition=0;
	private int maxChars;
	
	private int lastSelected=-1;
	private int lastLetter=0;

	private int ENTRY_COMPLETE_ITEM;
	private boolean entryCompleted;
	
	// Letters of the phone keypad, indexed by the number key.
	private static final char[][] letters = { new char[0], new char[0],
	    new char[] { 'a', 'b', 'c' }, new char[] { 'd', 'e', 'f' },
	    new char[] { 'g', 'h', 'i' }, new char[] { 'j', 'k', 'l' },
	    new char[] { 'm', 'n', 'o' }, new char[] { 'p', 'q', 'r', 's' },
	    new char[] { 't', 'u', 'v' }, new char[] { 'w', 'x', 'y', 'z' } };
	
	public InputField(int y, int width, int height, int maxChars){
		setX(0);
		setY(y);
		setWidth(width);
		setHeight(height);
		this.rowHeight=font.getAscent() + (TitledScreen.charWidth<<1) + 1;
		
		//How many rows can fit in this space?
		rowsvisible = this.getHeight() / this.rowHeight;
		//Resize the row height to fit on the screen.
		this.rowHeight = this.getHeight() / rowsvisible;
		
		//Get the number of characters each entry can hold.
		this.maxChars=maxChars;
		this.ENTRY_COMPLETE_ITEM=4;
		
		//Initialize the currentEntry string.
		this.entryCompleted=false;
		this.clearEntry();
		
	}
	private void clearEntry(){
		//Initialize the currentEntry.
		StringBuffer buffer = new StringBuffer();
		for (int i=0; i<this.maxChars; i++){
			buffer.append('-');
		}
		this.currentEntry = buffer;
	}
	public final String getCurrentEntry()
	{
		return this.currentEntry.toString();
	}
	public final void commitRow(Boolean[] cellStates){
		//The entry is completed when every cell is true.
		entryCompleted=true;
		for (int i=0;i<cellStates.length;i++){
			if (cellStates[i] == null){
				entryCompleted=false;
				break;
			}
			if (cellStates[i]==false){
				entryCompleted=false;
				break;
			}
		}
		
		this.rows.addElement(this.currentEntry.toString());
		this.cellData.addElement(cellStates);

		// If the entry is completed, keep the entry and
		// do not reset the other values.
		if (entryCompleted==false){
			this.clearEntry();
			this.cursorPosition = 0;
			this.lastSelected=-1;
			this.currentRow++;
		}
		if (currentRow+1 > this.rowsvisible){
			this.rowsOffset = this.currentRow-this.rowsvisible + 1;
		}
	}
	
	public final boolean isFocusable(){
		return true;
	}
	
	public final boolean handleKey(int keyCode, int type){
		if (keyCode>=Canvas.KEY_NUM2 && keyCode<=Canvas.KEY_NUM9){
			if (currentRow+1 > this.rowsvisible){
				this.rowsOffset = this.currentRow-this.rowsvisible + 1;
			}
			int selection = keyCode-Canvas.KEY_NUM0;
			
			//The user pressed the same number as they pressed before. go to the next letter.
			if (this.lastSelected==selection){
				//Go to the next letter.
				this.lastLetter += 1;
				if (this.lastLetter>=letters[selection].length){
					this.lastLetter=0;
				}
			} else {
				//New key pressed.
				//Forward the cursorPosition to the next item.
				if (this.lastSelected!=-1){
					this.cursorPosition+=1;
					if (this.cursorPosition >= this.maxChars){
						this.cursorPosition=0;
					}
				}
				
				this.lastLetter=0;
				this.lastSelected=selection;
			}
			//Select the correct letter from the array and inserts it in the current entry.
			char letter=letters[selection][this.lastLetter];
			currentEntry.setCharAt(this.cursorPosition, letter);
			if (currentEntry.toString().indexOf('-') == -1){
				//The entry is complete.
				AppState.getInstance().canvas.dispatchCommand(ENTRY_COMPLETE_ITEM);
			}
		} else if (type == Canvas.UP){
			//Scroll the list up.
			if (currentRow+1 > rowsvisible){
				if (rowsOffset > 0){
					rowsOffset--;
				}
			} else return false;
		} else if (type == Canvas.DOWN){
			//Scroll down the list.
			if (currentRow+1 > this.rowsvisible) {
				if (currentRow+1 - rowsvisible > rowsOffset){
					rowsOffset++;
				}
			} else return false;
		} else if (type == Canvas.LEFT){
			//Move the cursor pointer back.
			this.cursorPosition-=1;
			if (this.cursorPosition<0){
				this.cursorPosition=this.maxChars-1;
			}
			//Set the state back to defaults.
			this.lastLetter=0;
			this.lastSelected=-1;
		} else if (type == Canvas.RIGHT){
			//Move the cursor ahead.
			this.cursorPosition+=1;
			if (this.cursorPosition>=this.maxChars){
				this.cursorPosition=0;
			}
			//Set the state back to defaults.
			this.lastLetter=0;
			this.lastSelected=-1;
		} else {
			//Unsupported key.
			return false;
		}
		return true;
	}
	private static String spaceOut(String in){
		int maxChars = in.length();
		StringBuffer out = new StringBuffer();
		for (int i=0; i< maxChars; i++){
			out.append(in.charAt(i));
			out.append(' ');
		}
		out.deleteCharAt(out.length()-1);
		return out.toString();
	}
	public final void paint(RecordingGraphics graphics){
			//Draw the background.
		graphics.setColor(0xAAFFAA);
		graphics.fillRect(this.getX(), this.getY(), this.getWidth(), this.getHeight());

		graphics.setColor(0x000000);
		int y = this.getY();
		int rowPosition=y;
			for (int i=0; i<rowsvisible; i++, rowPosition += this.rowHeight){
				int pointer;
				if ((pointer = i + this.rowsOffset) <= this.currentRow){
				//Draw the row number.
				//Active when it is equal to the current row.
				if (pointer == this.currentRow){
					graphics.setColor(0x0000FF);
				} else {
					graphics.setColor(0x000000);
				}
				graphics.setFont(activeFont);
				graphics.drawString(Integer.toString(pointer+1), TitledScreen.charWidth, rowPosition+(this.rowHeight/2), Graphics.VCENTER|Graphics.LEFT);
				//Reset the color.
				graphics.setColor(0x000000);
				graphics.setFont(this.font);
				
				//Check, if there are any contents for this row.
				if (pointer < this.currentRow){
					//This row is not currently entered by the user, but it exists.
					//Draw the contents.
					graphics.drawString(spaceOut((String) this.rows.elementAt(pointer)), (TitledScreen.charWidth<<1)+((this.getWidth() - this.rowHeight - (TitledScreen.charWidth<<1))/2), rowPosition+(this.rowHeight/2), Graphics.HCENTER|Graphics.VCENTER);
					Boolean[] cells = ((Boolean[]) this.cellData.elementAt(pointer));
					//Draw the cells .. A B
					//				   .. C D

					int a_x;
					a_x = this.getWidth() - this.rowHeight + 1;
					int b_x = a_x;
					int yl = rowPosition + 1;
					int cellsize = (this.rowHeight-2-(TitledScreen.charWidth<<1))/2;
					int empty = (this.rowHeight-2-(cellsize<<1))/3;
					b_x += empty;
					a_x+=empty;
					yl+=empty;
					if (cells[0] != null){
						if (cells[0]==true){
							//YES
							graphics.setColor(0x000000);
						} else {
							//NO
							graphics.setColor(0xFFFFFF);
						}
						graphics.fillArc(a_x, yl, cellsize, cellsize);
						graphics.setColor(0x000000);
						graphics.drawArc(a_x, yl, cellsize, cellsize, 360);
					} else {
						//CLOSED.
						graphics.setColor(0xFF0000);
						graphics.drawLine(a_x, yl, a_x+cellsize, yl+cellsize);
						graphics.drawLine(a_x+cellsize, yl, a_x, yl+cellsize);
					}
					a_x += cellsize + empty;
					if (cells[1] != null){
					if (cells[1]==true){
						graphics.setColor(0x000000);
					} else {
						graphics.setColor(0xFFFFFF);
					}
					graphics.fillArc(a_x, yl, cellsize, cellsize);
					graphics.setColor(0x000000);
					graphics.drawArc(a_x, yl, cellsize, cellsize, 360);
					} else {
						//CLOSED.
						graphics.setColor(0xFF0000);
						graphics.drawLine(a_x, yl, a_x+cellsize, yl+cellsize);
						graphics.drawLine(a_x+cellsize, yl, a_x, yl+cellsize);
					}
					yl += cellsize + empty;
					if (cells[2] != null){
					if (cells[2]==true){
						graphics.setColor(0x000000);
					} else {
						graphics.setColor(0xFFFFFF);
					}
					graphics.fillArc(b_x, yl, cellsize, cellsize);
					graphics.setColor(0x000000);
					graphics.drawArc(b_x, yl, cellsize, cellsize, 360);
					} else {
						//CLOSED.
						graphics.setColor(0xFF0000);
						graphics.drawLine(b_x, yl, b_x+cellsize, yl+cellsize);
						graphics.drawLine(b_x+cellsize, yl, b_x, yl+cellsize);
					}
					b_x += cellsize + empty;
					if (cells[3] != null){
					if (cells[3]==true){
						graphics.setColor(0x000000);
					} else {
						graphics.setColor(0xFFFFFF);
					}
					graphics.fillArc(b_x, yl, cellsize, cellsize);
					graphics.setColor(0x000000);
					graphics.drawArc(b_x, yl, cellsize, cellsize, 360);
					} else {
						//CLOSED.
						graphics.setColor(0xFF0000);
						graphics.drawLine(b_x, yl, b_x+cellsize, yl+cellsize);
						graphics.drawLine(b_x+cellsize, yl, b_x, yl+cellsize);
					}
				} else {
					//This row is currently being entered by the user.
					//Draw the current contents of currentEntry.
					String spacedText=spaceOut(this.currentEntry.toString());
					int limit = spacedText.length() ;
					int xl = (TitledScreen.charWidth<<1) + ((this.getWidth() - this.rowHeight - TitledScreen.charWidth - this.font.stringWidth(spacedText))/2); 
					//If the current entry is complete, display the action button.
					if (entryCompleted){
						//Draw the action button.  The Entry was entered.
						int cellsize = this.rowHeight-2-(TitledScreen.charWidth<<1);
						int empty = TitledScreen.charWidth;
						int a_x = this.getWidth() - this.rowHeight + 1 +empty ;
						int yl = rowPosition + 1 +empty;
						
						graphics.setColor(0xFFFF00);
						graphics.fillArc(a_x, yl, cellsize, cellsize);
						graphics.setColor(0x000000);
						graphics.drawArc(a_x, yl, cellsize, cellsize, 360);
						//Also draw a face inside the circle.
						a_x += (cellsize/4)+1;
						yl = yl + (cellsize/4)+1;
						int radius = cellsize/2;
						graphics.drawArc(a_x, yl, radius, radius, -180);
						a_x += radius/4;
						yl = yl + radius/8;
						graphics.drawLine(a_x, yl, a_x, yl);
						a_x += radius/2;
						graphics.drawLine(a_x, yl, a_x, yl);
					}
					for (int index=0; index < limit; index++){
						//The entry was entered, do something cool with the text to indicate this.
						if (entryCompleted){
							graphics.setFont(activeFont);
							graphics.setColor(0xFF0000);
						} else if ((index / 2) == this.cursorPosition){
							//the letter the user is currently on, color the letters red.
							graphics.setColor(0xFF0000);
						} else {
							graphics.setColor(0x000000);
						}
						char letter = spacedText.charAt(index);
						
						graphics.drawString(letter + "", xl, rowPosition+(this.rowHeight/2), Graphics.VCENTER|Graphics.LEFT);
						xl+=this.font.charWidth(letter);
					}
				}
				}
				//Draw the borders of every row.

				graphics.setColor(0x000000);
				//Left edge.
				graphics.drawLine(this.getX(), rowPosition, this.getX(), rowPosition + this.rowHeight);
				//Bottom edge.
				graphics.drawLine(this.getX(), rowPosition + this.rowHeight,  this.getX() + this.getWidth() - 1, rowPosition + this.rowHeight);
				//Right edge.
				graphics.drawLine(this.getX() + this.getWidth() - 1, rowPosition,  this.getX() + this.getWidth() - 1, rowPosition + this.rowHeight);
				//Line seperating the contents and the cells.
				graphics.drawLine(this.getX() + this.getWidth() - this.rowHeight - 1, rowPosition,  this.getX() + this.getWidth() - this.rowHeight - 1, rowPosition + this.rowHeight);
			}
		}
}
