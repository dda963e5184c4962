package cl.json;

/**
 * Stand-in for the React Native share package's ShareApplication (not served by Maven Central):
 * the application names the file provider through which shared files are handed out.
 */
public interface ShareApplication {
  String getFileProviderAuthority();
}
