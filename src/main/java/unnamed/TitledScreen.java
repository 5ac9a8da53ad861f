/*
 * Base screen that gives each subclass a fresh root container holding the one static title bar,
 * then lets the subclass add its contents.
 */
package unnamed;

public abstract class TitledScreen extends Item {
	public static final int charWidth = FontInfo.plainSmall.stringWidth("X");

	protected static final TitleBar title = new TitleBar("WordMaster");

	protected Screen rootContainer;

	public final Screen getRootContainer() {
		return rootContainer;
	}

	public final void initScreen() {
		rootContainer = new Screen();
		rootContainer.add(title);
		buildContents();
	}

	protected abstract void buildContents();
}
