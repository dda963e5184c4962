package com.torneno.environments.client.sail;

import com.torneno.core.expr.portable.CdtSerializer;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.type.PortableDatatype;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Reads the system types the server sent: a JSON list of serialized datatypes, in the form the
 * designer types of an offline form come in.
 */
public class ServerThunkTypeProviderInitializer {

    private final InputStream systemTypes;

    public ServerThunkTypeProviderInitializer(InputStream systemTypes) {
        this.systemTypes = systemTypes;
    }

    /**
     * Reads and closes the stream.
     */
    public List<PortableDatatype> getDatatypes() throws IOException {
        if (systemTypes == null) {
            throw new IOException("No system types.");
        }
        try (Reader reader = new InputStreamReader(systemTypes, StandardCharsets.UTF_8)) {
            return CdtSerializer.deserializeDatatypesFromValue(Type.LIST_OF_MAP.fromJsonValue(reader)).collect(Collectors.toList());
        }
    }
}
