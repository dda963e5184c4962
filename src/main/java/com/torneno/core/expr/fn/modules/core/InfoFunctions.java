/*
 * Registers informational and type-checking expression functions, such as null checks, type
 * queries, locale and diagnostics, into a GenericFunctionRepository. The constructor captures a
 * version configuration and a settings provider, and registerFunctions later passes each one to
 * the single function that takes it. The remaining functions are built with no arguments or with
 * one boolean flag. Many names are aliases that each receive a separate instance of the same
 * class, and a few registrations pass a third argument, false.
 */
package com.torneno.core.expr.fn.modules.core;

import com.torneno.core.expr.fn.FunctionModule;
import com.torneno.core.expr.fn.info.AddDiagnosticToScriptContext;
import com.torneno.core.expr.fn.info.Breakpoint;
import com.torneno.core.expr.fn.info.ContainsTypes;
import com.torneno.core.expr.fn.info.CurrentEvalPath;
import com.torneno.core.expr.fn.info.CurrentUser;
import com.torneno.core.expr.fn.info.Default;
import com.torneno.core.expr.fn.info.DictionaryOf;
import com.torneno.core.expr.fn.info.DisplayTimingData;
import com.torneno.core.expr.fn.info.Empty;
import com.torneno.core.expr.fn.info.Exact;
import com.torneno.core.expr.fn.info.Hyperlink;
import com.torneno.core.expr.fn.info.Identity;
import com.torneno.core.expr.fn.info.Ignore;
import com.torneno.core.expr.fn.info.Info;
import com.torneno.core.expr.fn.info.IsAnyNull;
import com.torneno.core.expr.fn.info.IsBlank;
import com.torneno.core.expr.fn.info.IsComponentTypeTalsatraInternal;
import com.torneno.core.expr.fn.info.IsDefault;
import com.torneno.core.expr.fn.info.IsDiagnosticEnabled;
import com.torneno.core.expr.fn.info.IsDictionaryNullOrEmptyTalsatraInternal;
import com.torneno.core.expr.fn.info.IsEven;
import com.torneno.core.expr.fn.info.IsFieldAddressableType;
import com.torneno.core.expr.fn.info.IsInfinite;
import com.torneno.core.expr.fn.info.IsListTypeTalsatraInternal;
import com.torneno.core.expr.fn.info.IsLogical;
import com.torneno.core.expr.fn.info.IsNegativeInfinity;
import com.torneno.core.expr.fn.info.IsNonText;
import com.torneno.core.expr.fn.info.IsNotNullOrEmpty;
import com.torneno.core.expr.fn.info.IsNull;
import com.torneno.core.expr.fn.info.IsNullOrEmpty;
import com.torneno.core.expr.fn.info.IsNumber;
import com.torneno.core.expr.fn.info.IsNumericTypeFunctionTalsatraInternal;
import com.torneno.core.expr.fn.info.IsOdd;
import com.torneno.core.expr.fn.info.IsPositiveInfinity;
import com.torneno.core.expr.fn.info.IsRemoteDevEnvironment;
import com.torneno.core.expr.fn.info.IsSystemTypeTalsatraInternal;
import com.torneno.core.expr.fn.info.IsText;
import com.torneno.core.expr.fn.info.IsValidEmailAddress;
import com.torneno.core.expr.fn.info.IssueError;
import com.torneno.core.expr.fn.info.Keys;
import com.torneno.core.expr.fn.info.LastExceptionFunction;
import com.torneno.core.expr.fn.info.ListType;
import com.torneno.core.expr.fn.info.Locale;
import com.torneno.core.expr.fn.info.Map;
import com.torneno.core.expr.fn.info.MapFromLists;
import com.torneno.core.expr.fn.info.Null;
import com.torneno.core.expr.fn.info.Nvl;
import com.torneno.core.expr.fn.info.PrivilegeNotFoundExceptionTalsatraInternal;
import com.torneno.core.expr.fn.info.RuntimeEqualsTalsatraInternal;
import com.torneno.core.expr.fn.info.RuntimeTypeOf;
import com.torneno.core.expr.fn.info.Self;
import com.torneno.core.expr.fn.info.Slf4jLogFunction;
import com.torneno.core.expr.fn.info.TypeFor;
import com.torneno.core.expr.fn.info.TypeOf;
import com.torneno.core.expr.fn.info.Typename;
import com.torneno.core.expr.fn.info.Types;
import com.torneno.core.expr.fn.ref.IsReference;
import com.torneno.core.expr.fn.serialization.IsSerializable;
import com.torneno.core.expr.portable.TalsatraVersionConfig;
import com.torneno.core.expr.portable.environment.SettingsProvider;
import com.torneno.core.expr.tree.GenericFunctionRepository;
import com.torneno.core.expr.tree.LocalVariableRefreshIntervalDurations;

/**
 * Both dependencies must be supplied at construction, because Info and IsRemoteDevEnvironment are
 * built from the stored fields each time registerFunctions runs.
 */
public class InfoFunctions implements FunctionModule {

    private final TalsatraVersionConfig versionConfig;
    private final SettingsProvider settingsProvider;

    /**
     * Both values are stored as given, without checks, so a null here reaches the function that
     * receives it unchanged.
     */
    public InfoFunctions(final TalsatraVersionConfig versionConfig, final SettingsProvider settingsProvider) {
        this.versionConfig = versionConfig;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public void registerFunctions(GenericFunctionRepository repository) {
        repository.register("addDiagnosticToScriptContext_talsatra_internal", new AddDiagnosticToScriptContext());
        // loggedinuser and currentuser name the same behavior, each backed by its own CurrentUser
        // object. The same pattern recurs for pairs such as isanynull and isanyna, isnull and
        // isna, and typeof and type.
        repository.register("loggedinuser", new CurrentUser());
        repository.register("currentuser", new CurrentUser());
        // This is one of five registrations here that pass false as a third argument. The others
        // are IsNullOrEmpty.FN_ID, IsNotNullOrEmpty.FN_ID, CurrentEvalPath.FN_ID and
        // IsSerializable.FN_ID.
        repository.register("breakpoint_talsatra_internal", new Breakpoint(), false);
        repository.register("default",  new Default());
        repository.register("empty", new Empty());
        repository.register("exact", new Exact());
        repository.register("hyperlink", new Hyperlink());
        repository.register("ignore", new Ignore());
        repository.register("identity", new Identity());
        // This is the only use of versionConfig: the Info instance receives the reference when it
        // is built during registration.
        repository.register("info", new Info(versionConfig));
        repository.register("isanynull", new IsAnyNull());
        repository.register("isanyna", new IsAnyNull());
        repository.register("isblank", new IsBlank());
        repository.register("isdefault", new IsDefault());
        // Several names, like this one, isDictionaryNullOrEmpty_talsatra_internal and
        // isNumericType_talsatra_internal, keep mixed case while most are all lower case. Each is
        // passed to the repository exactly as written.
        repository.register("isDiagnosticEnabled_talsatra_internal", new IsDiagnosticEnabled());
        repository.register("isDictionaryNullOrEmpty_talsatra_internal", new IsDictionaryNullOrEmptyTalsatraInternal());
        repository.register("iseven", new IsEven());
        repository.register("isinfinite", new IsInfinite());
        repository.register("isinfinity", new IsInfinite());
        repository.register("islogical", new IsLogical());
        repository.register("isboolean", new IsLogical());
        repository.register("isnegativeinfinity", new IsNegativeInfinity());
        repository.register("isnontext", new IsNonText());
        repository.register("isnull", new IsNull());
        repository.register("isna", new IsNull());
        // IsNullOrEmpty is registered twice. One entry is under its FN_ID with false as the third
        // argument, and the next line uses a literal internal name with the two-argument form, so
        // the two names differ in registration form.
        repository.register(IsNullOrEmpty.FN_ID, new IsNullOrEmpty(), false);
        repository.register("isnullorempty_talsatra_internal", new IsNullOrEmpty());
        repository.register(IsNotNullOrEmpty.FN_ID, new IsNotNullOrEmpty(), false);
        repository.register("runtimeequals_talsatra_internal", new RuntimeEqualsTalsatraInternal());
        repository.register("isnumber", new IsNumber());
        repository.register("isodd", new IsOdd());
        repository.register("ispositiveinfinity", new IsPositiveInfinity());
        // The settings provider goes only to this function; nothing else registered here receives
        // it.
        repository.register(IsRemoteDevEnvironment.FN_ID, new IsRemoteDevEnvironment(settingsProvider));
        // error and exception share the IssueError class, and lasterror and lastexception below
        // share LastExceptionFunction, each name with a separate instance.
        repository.register("error", new IssueError());
        repository.register("exception", new IssueError());
        repository.register("privilegenotfoundexception_talsatra_internal", new PrivilegeNotFoundExceptionTalsatraInternal());
        repository.register("istext", new IsText());
        repository.register("lasterror", new LastExceptionFunction());
        repository.register("lastexception", new LastExceptionFunction());
        // One ListType class serves two names. The literal listtype gets true and ListType.FN_ID
        // gets false, so any difference in behavior between them comes from that constructor flag.
        repository.register("listtype", new ListType(true));
        repository.register(ListType.FN_ID, new ListType(false));
        repository.register("locale", new Locale());
        repository.register(LocalVariableRefreshIntervalDurations.FN_ID, new LocalVariableRefreshIntervalDurations());
        // null and na both bind to Null, matching the isnull and isna pair above.
        repository.register("null", new Null());
        repository.register("na", new Null());
        repository.register("nvl", new Nvl());
        repository.register("runtimetypeof", new RuntimeTypeOf());
        repository.register("containstypes_talsatra_internal", new ContainsTypes());
        repository.register("self", new Self());
        repository.register("typename", new Typename());
        // typename and typenames both map to Typename, while typeof and type map to TypeOf, a
        // separate class.
        repository.register("typenames", new Typename());
        repository.register("typeof", new TypeOf());
        repository.register("type", new TypeOf());
        repository.register("types", new Types());
        repository.register("typefor", new TypeFor());
        repository.register("isreference", new IsReference());
        repository.register("displaytimingdata_talsatra_internal", new DisplayTimingData());
        repository.register("issystemtype_talsatra_internal", new IsSystemTypeTalsatraInternal());
        repository.register("islisttype_talsatra_internal", new IsListTypeTalsatraInternal());
        repository.register(IsFieldAddressableType.FN_ID, new IsFieldAddressableType());
        repository.register("iscomponenttype_talsatra_internal", new IsComponentTypeTalsatraInternal());
        repository.register("isNumericType_talsatra_internal", new IsNumericTypeFunctionTalsatraInternal());
        repository.register(DictionaryOf.FN_ID, new DictionaryOf());
        // This Map is the info package class, not the dynamic package Map that DynamicFunctions
        // registers under map.
        repository.register(Map.FN_ID, new Map());
        repository.register("map_v1", new Map()); //alias for Map
        repository.register(MapFromLists.FN_ID, new MapFromLists());
        repository.register(CurrentEvalPath.FN_ID, new CurrentEvalPath(), false);
        repository.register(IsSerializable.FN_ID, new IsSerializable(), false);
        repository.register(Keys.FN_ID, new Keys());
        repository.register(Slf4jLogFunction.FN_ID, new Slf4jLogFunction());
        repository.register("isvalidemailaddress_talsatra_internal", new IsValidEmailAddress());

    }

}
