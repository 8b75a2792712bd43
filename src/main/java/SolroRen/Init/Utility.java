package SolroRen.Init;

import SolroRen.Init.Extensions.PathExtension;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class Utility {

	/**
	 * @param path the file's path; a relative path resolves under the application path
	 */
	public static String getStringFromFile(String path) throws IOException {
		File file = new File(path);
		if (!file.isAbsolute()) {
			file = new File(PathExtension.getApplicationPath(), path);
		}
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
