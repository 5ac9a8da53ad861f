package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class TextWrapper{
    public static String[] wrapText(String text, int wrapToWidth, Font f){
        if (text.indexOf('\r') != -1)
        {
            //If a carriage return was found in this text, replace all
            //returns with a newline.
        	StringBuffer sb = new StringBuffer(text);
            int i;
            
            // Replace the series of characters LF+CR with a single LF
            while ((i = sb.toString().indexOf("\n\r")) != -1)
                sb.deleteCharAt(i+1);

            // Replace the series of characters CR+LF with a single LF
            while ((i = sb.toString().indexOf("\r\n")) != -1)
            {
                sb.deleteCharAt(i);
            }
            // Replace remaining CR characters with LF characters
            while ((i = sb.toString().indexOf("\r")) != -1)
            {
                sb.deleteCharAt(i);
                sb.insert(i,'\n');
            }
            
            //Update the text. 
            text = sb.toString();
        }
    	//Auto word wrap. 
    	//Splits the text in to words and fills them in to lines.
    	
    	int index=0;
    	StringBuffer buffer = new StringBuffer();
    	StringBuffer line = new StringBuffer();
    	Vector result = new Vector();
    	
        int lineWidth = 0;
        StringList linesList = new StringList();
        
        // Marks whether the current word is the first one on its line.
        boolean firstWord = true;
    	while ((index = readWord(text, buffer, index)) != -1){
    		int bufferWidth = f.stringWidth(buffer.toString());
    		boolean lineFull=false;
    		boolean addBuffer=false;
    		if (buffer.toString().equals("\n")){
    			//It is a new line character. So a new line must be created before we continue.
    			lineFull=true;
    		} else if (buffer.toString().equals("--- ")){
    			lineFull=true;
    			//Do not include the horizontal rule in the text.
    		} else if (bufferWidth > wrapToWidth){
    			//The word we are adding will not fit on a single line even if a line is empty.
    			if (lineWidth < wrapToWidth && firstWord==true && bufferWidth <= wrapToWidth){
    				//Add the word to the line on a line of its own, for an effect of having no word wrap on this line.
    				addBuffer=true;
    				lineFull=true;
    			} else if (lineWidth < wrapToWidth){
    				//Break the word to fit it snugly in to the existing line.
    				StringBuffer wordPart = new StringBuffer("-");
    				//Add letters until it does not fit anymore.
    				int letterIndex=0;
    				while (letterIndex < buffer.length() && f.stringWidth(wordPart.toString())  + lineWidth <= wrapToWidth){
    					wordPart.insert(wordPart.length()-1, buffer.charAt(letterIndex));
    					letterIndex++;
    				}
    				// If only the dash is left, no letter fits on this line.  In this
    				// case the word part is just the first letter of the word, and the
    				// index is moved back to the letter after it so that nothing gets
    				// cut off.
    				if (wordPart.length()==1){
    					wordPart.setLength(0);
    					wordPart.append(buffer.charAt(0));
    					index = index - (buffer.length() - 1);
    				} else {
	    				//Remove the letter that put us over the limit.
	    				wordPart.deleteCharAt(wordPart.length()-2);
	    				//Move the index back by the characters that were not used.
	    				index = index - (buffer.length() - (wordPart.length() - 1) );
    				}
    				//add the word part to the current line.
    				line.append(wordPart);
    				//Save the line to the vector.
    				result.addElement(line.toString());
    				//Empty the buffers.
    				line.setLength(0);
    				firstWord = false;
    				lineWidth = 0;
    			} else {
    				//It is a word that will not fit in this line. Carry it over to the next line.
    				//Move the index back to point to the current word.
    				index -= buffer.length();
    				lineFull = true;
    			}
    		} else if (lineWidth + bufferWidth - 1 > wrapToWidth){
    			//It is a word that will not fit in the line, but will fit on a new line.
    			lineFull=true;
    			addBuffer=true;
    		}
    		else {
    			//It will fit on this line.  Add it to the line.
    			lineFull=false;
    			addBuffer = true;
    		}
    		if (lineFull == true){
    			result.addElement(line.toString());
    			line.setLength(0);
    			lineWidth = 0;
    			firstWord = false;
    		}
    		if (addBuffer==true){
    			line.append(buffer);
    			lineWidth += bufferWidth;
    		}
    	}
    	// Add the remainder of the line.
    	result.addElement(line.toString());
    	
    	//Copy the result vector to an array.
	    linesList.items = new String[result.size()];
	    result.copyInto(linesList.items);
    	//Return the lines.
    	return linesList.items;
    }
    private static int readWord(String text, StringBuffer word, int startIndex){
		if (startIndex >= text.length()){
			return -1;
		}
		word.setLength(0);
		int actualIndex=startIndex;
		//	Read characters up to and including the next space or newline.
		do{
			word.append(text.charAt(actualIndex++));
		} while (actualIndex < text.length() && text.charAt(actualIndex-1) != ' ' && text.charAt(actualIndex-1) != '\n');
		// A newline after a word is left for the next read.
		if (word.length()>1 && text.charAt(actualIndex-1)=='\n')
		{
			actualIndex--;
			word.setLength(word.length()-1);
		}
		return actualIndex;
	}
}
