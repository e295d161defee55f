package sg.galmetia.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ResourceUtil {
	/**
	 * Resource Properties
	 */
	private static Properties resources;

	/**
	 * This method should be used for refering to images in the jar package.
	 * 
	 * @param obj
	 * @param picName
	 * @return
	 */
	public static Image getImage(Object obj, String picName) {
		// Resolves the name relative to the class of obj, not to the caller.
		URL url = obj.getClass().getResource(picName);
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	/**
	 * This method should be used for refering to input stream in the jar
	 * package.
	 * 
	 * @param obj
	 * @param fileName
	 * @return
	 * @throws IOException
	 */
	public static InputStream getResourceInputStream(Object obj, String fileName)
			throws IOException {
		URL url = obj.getClass().getResource(fileName);
		// Throws NullPointerException when the resource is not found, since url is then null.
		return url.openStream();
	}

	/**
	 * A missing or unreadable resource ends the whole process after showing a dialog.
	 */
	public static void loadResources(Object obj, String path) {
		if (resources == null) {
			resources = new Properties();
		}
		try {
			// Repeated loads merge into one shared table, and later keys override earlier ones.
			resources.load(obj.getClass().getResourceAsStream(path));
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(new JFrame(),
					"Not found message data.");
			System.exit(1);
		}
	}

	/**
	 * Returns "" before any load, and null for an unknown name after one.
	 */
	public static String getResource(String resname) {
		if (resources == null) {
			return "";
		}
		return resources.getProperty(resname);
	}
}
