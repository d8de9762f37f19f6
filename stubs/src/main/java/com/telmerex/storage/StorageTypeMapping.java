// Stand-in for the host storage layer, which no registry serves: just what the wrapper uses.
package com.telmerex.storage;

public enum StorageTypeMapping {

    PUBLICATION_MAPPING("PublicationMapping");

    private final String configurationName;

    StorageTypeMapping(String configurationName) {

        this.configurationName = configurationName;
    }

    public String getConfigurationName() {
        return configurationName;
    }
}
