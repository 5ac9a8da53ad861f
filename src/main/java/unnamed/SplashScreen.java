/*
 * Builds the splash screen: a text block with the version from the MIDlet-Version property, and a
 * marquee bar. It then checks for upgrades on a background thread. That thread sends the app name,
 * version, screen size and platform as HTTP headers and reads a flag, plus a path when the flag is
 * set. It then either pushes the main menu or shows a two-choice dialog, and any failure shows a
 * one-choice problem dialog. onCommand receives those dialog choices: 1 goes to the main menu, and
 * 2 stops the marquee and starts the upgrade on another thread.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class SplashScreen extends TitledScreen implements Runnable{

	private MarqueeBar progressNotice;

	public final void buildContents(){
		// Sized one pixel short of the screen in each direction.
		TextBlock block = new TextBlock(
				Constants.screenWidth - 1,
				Constants.screenHeight - 1,
				"WordMaster v" +    AppState.getInstance().midlet.getAppProperty("MIDlet-Version") + "\nChecking for upgrades",
				(byte) 0);

		rootContainer.add(block);
		// Kept in a field so that onCommand can stop the marquee when the upgrade begins.
		rootContainer.add(progressNotice = new MarqueeBar(Constants.screenWidth - 10));
		//Final step.  Check for updates in the background.
		new Thread(this).start();
	}
	/**
	 * Runs on the thread started by buildContents, so the splash is already built and showing
	 * while the network call blocks.
	 */
	public final void run(){
		AppState.getInstance().canvas.beginRecording();
		try{
					String name = AppState.getInstance().midlet.getAppProperty("MIDlet-Name");
					String version = AppState.getInstance().midlet.getAppProperty("MIDlet-Version");
					HttpConnection connection = (HttpConnection) Connector.open("http://upgrades.example/check");
					connection.setRequestProperty("MIDlet-Name", name);
					connection.setRequestProperty("MIDlet-Version", version);
					connection.setRequestProperty("Handset-Width", Integer.toString(Constants.screenWidth));
					connection.setRequestProperty("Handset-Height", Integer.toString(Constants.screenHeight));
					connection.setRequestProperty("Microedition-Platform", Constants.platform);
					int responseCode;
					// Any status other than 200 becomes an IOException, so it ends in the same
					// problem dialog as a network failure.
					if ((responseCode = connection.getResponseCode()) != 200){
						throw new IOException("Response code " + responseCode + " received");
					}
					DataInputStream inputStream = connection.openDataInputStream();
					// The reply starts with an int, where any nonzero value means an upgrade
					// exists; only then does a readUTF path follow, and it is appended to the
					// fixed base address.
					boolean update = inputStream.readInt() != 0;
					if (update) {
						SharedState.upgradeUrl = "http://upgrades.example" + inputStream.readUTF();
					}
					
					// Both are closed before any screen or dialog change; an exception thrown
					// earlier skips the closing and goes straight to the catch.
					inputStream.close();
					connection.close();
					
					if (update == false){
						//There aren't any upgrades.
						ScreenStack.getInstance().pushScreen(new MainMenuScreen(), 1);
					} else {
						//Throw a yes/no dialog.
						 AppState.getInstance().canvas.addWidget(new MessageDialog("New version available!  Upgrade?", 2, 1));
					}
					
					
		} catch (Throwable e){
			// Catches every Throwable, including errors from parsing the reply, and offers only
			// the choice that leads to the main menu.
			AppState.getInstance().canvas.addWidget(new MessageDialog("There was a problem checking for upgrades.  Please check often to get the latest WordMaster!", 1));
		}
		
	}
	/**
	 * Choices other than 1 and 2 do nothing.
	 */
	public final void onCommand(int choice){
		switch(choice){
			case 1:
				ScreenStack.getInstance().pushScreen(new MainMenuScreen(), 1);
				break;
			case 2:
				// The marquee is stopped and the dialog dismissed before the upgrade thread
				// starts, so neither keeps running on screen during the upgrade.
				progressNotice.stop();
				AppState.getInstance().canvas.dismissTopWidget();
				(new Thread(new UpgradeRunner())).start();
				break;
		}
	}
}
