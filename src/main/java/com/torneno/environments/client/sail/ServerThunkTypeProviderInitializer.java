package com.torneno.environments.client.sail;

import com.torneno.core.expr.portable.CdtSerializer;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.portable.environment.EvaluationEnvironmentBuilder;
import com.torneno.core.type.PortableDatatype;
import com.torneno.environments.core.BuiltInDatatypes;
import com.torneno.environments.core.DefaultThunk;
import com.torneno.environments.core.EmptyTalsatraCacheFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads the system types the server sent: a JSON list of serialized datatypes, in the form the
 * designer types of an offline form come in. A type's fields may be of the built-in types and of
 * the types listed before it.
 */
public class ServerThunkTypeProviderInitializer {

    private final InputStream systemTypes;

    public ServerThunkTypeProviderInitializer(InputStream systemTypes) {
        this.systemTypes = systemTypes;
    }

    /**
     * Reads and closes the stream. The types are read before any evaluation environment exists, so
     * they are read in one of their own, made of the built-in types and those read so far; the
     * caller's environment is set back afterwards.
     */
    public List<PortableDatatype> getDatatypes() throws IOException {
        if (systemTypes == null) {
            throw new IOException("No system types.");
        }
        EvaluationEnvironment originalEvalEnv = EvaluationEnvironment.peekEvaluationEnvironment();
        DefaultThunk.BasicThunkTypeProvider typesRead = new DefaultThunk.BasicThunkTypeProvider();
        typesRead.addDatatypes(BuiltInDatatypes.ALL_DATATYPES);
        EvaluationEnvironment.setEvaluationEnvironment(
            EvaluationEnvironmentBuilder
                .init(ServerThunkTypeProviderInitializer.class.getSimpleName())
                .setTalsatraCacheFactory(new EmptyTalsatraCacheFactory())
                .setThunk(new DefaultThunk(typesRead))
                .build());
        try (Reader reader = new InputStreamReader(systemTypes, StandardCharsets.UTF_8)) {
            List<PortableDatatype> datatypes = new ArrayList<>();
            CdtSerializer.deserializeDatatypesFromValue(Type.LIST_OF_MAP.fromJsonValue(reader)).forEach(datatype -> {
                typesRead.addDatatypes(Collections.singletonList(datatype));
                datatypes.add(datatype);
            });
            return datatypes;
        } finally {
            EvaluationEnvironment.setEvaluationEnvironment(originalEvalEnv);
        }
    }
}
