package downloader;

import java.io.File;

import utils.AppVersion;

/**
 * One package download: where it comes from, the file it is written to, and the version it is.
 */
public class AccountService {
    public final String url;
    public final File target;
    public final AppVersion version;

    public AccountService(String url, File target, AppVersion version) {
        this.url = url;
        this.target = target;
        this.version = version;
    }
}
