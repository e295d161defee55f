package updateserver;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

/**
 * Stand-in for the vendor's update launcher (not part of this source), the RMUpdateLauncher.jar of
 * the installation folder (<working folder>/http/DM<host>/DM<context>/, the folder of the
 * TK_RESOURCE setting) that UpdateManager runs there ("java -jar") once its download has ended. It puts
 * the files that the update downloaded to <working folder>/Temp, named in Temp/AllFileNames.txt
 * ("name=size" lines, AllFilesNameFileCreator's form), into the installation folder, under the
 * names that UpdateManager gave them (a jar not starting with RT gets the RM prefix), where the
 * next start's FileExtractor reads them (RMVersion.jar: Data/version.txt). The program is then
 * started again by its user.
 * run/http/DM127.0.0.1:8765/DMupdate/RMUpdateLauncher.jar runs it from target/classes.
 */
public class UpdateLauncher {

	public static void main(String[] theArgs) throws Exception {
		// run from the installation folder <working folder>/http/DM<host>/DM<context>
		File aInstallation = new File(System.getProperty("user.dir"));
		File aTemp = new File(aInstallation.getParentFile().getParentFile().getParentFile(), "Temp");
		List<String> aLines = Files.readAllLines(new File(aTemp, "AllFileNames.txt").toPath());
		for (String aLine : aLines) {
			if (aLine.indexOf('=') == -1) {
				continue;
			}
			String aName = aLine.substring(0, aLine.indexOf('='));
			if (!aName.startsWith("RT") && aName.contains(".jar")) {
				aName = "RM" + aName;
			}
			Files.copy(new File(aTemp, aName).toPath(), new File(aInstallation, aName).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
