package com.talsatra.android.service.offline;

import com.torneno.environments.client.RuleFileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The system rule files the server sent for offline use, as stored in the account's system rules
 * folder (one XML file per rule).
 */
public class ServerRuleFileProvider implements RuleFileProvider {

    private final File systemRulesDir;

    public ServerRuleFileProvider(File systemRulesDir) {
        this.systemRulesDir = systemRulesDir;
    }

    @Override
    public InputStream getInputStream(String fileName) throws IOException {
        return new FileInputStream(new File(systemRulesDir, fileName));
    }

    /**
     * The names of the files in the folder; none when it does not exist.
     */
    @Override
    public String[] getAvailableFiles() {
        String[] names = systemRulesDir.list();
        return names == null ? new String[0] : names;
    }
}
