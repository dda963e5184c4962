package com.torneno.core.expr;

import com.torneno.cache.CoupledElements;
import com.torneno.cache.CoupledKey;
import com.torneno.cache.CoupledValue;
import com.torneno.core.data.CoreData;
import com.torneno.core.expr.portable.CoupledKeysForRule;
import com.torneno.core.expr.portable.CoupledValuesForRule;
import com.torneno.core.util.SizeUtils;
import com.torneno.suiteapi.common.DeepCloneable;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Identifier with an optional domain, written "domain!key". The key is compared in lowercase,
 * while okey keeps the original case for display and expression output.
 */
public class Id implements DeepCloneable, Comparable, CoreData, Serializable,
        CoupledValue {
    public static final char SEPARATOR = '!';
    public static final char DOT = '.';

    public static final String ZERO_LENGTH_MSG = "Cannot create an identifier with zero length key";
    public static final String LOWERCASE_UUID_PREFIX_SYSTEM_RULE = "SYSTEM_SYSRULES_".toLowerCase();
    public static final String LOWERCASE_UUID_PREFIX_PLUGIN_COMPONENT = "PLUGIN_COMPONENT_".toLowerCase();

    public static final String NULL_NAME_MSG = "Cannot create an identifier with null name";
    /**
     * Must stay below the two prefix constants. They are computed by toLowerCase() at class init,
     * not at compile time, so static fields initialize in textual order; moved above them, this
     * map would hold nulls.
     */
    private final static Map<Domain, String> LOWERCASE_RULE_UUID_PREFIXES = getDomainToUuidPrefixMap();

    private static boolean EVER_ALLOW_BRACE_NAMESPACE_IN_SIMPLE = false;

    private final Domain domain;
    /**
     * All keys are transformed to lowercase.
     */
    private final String key;

    private final String okey;
    private String oName;

    private String originalDomainAndName;
    private String name;

    /**
     * True for property ids of the form .'xyz'
     */
    private final boolean dot;
    private boolean nameSet;
    private boolean simple;
    private boolean simpleSet;

    /**
     * Maps {@link Domain} to rule UUID prefix {@link String}.
     *
     * @return map of {@link Domain} keys to {@link String} values that maps
     *         Domain keys to their UUID prefixes
     */
    private static Map<Domain, String> getDomainToUuidPrefixMap() {
        Map<Domain, String> m = new HashMap<Domain, String>();
        m.put(Domain.SYS, LOWERCASE_UUID_PREFIX_SYSTEM_RULE);
        m.put(Domain.FN, LOWERCASE_UUID_PREFIX_PLUGIN_COMPONENT);
        return Collections.unmodifiableMap(m);
    }

    public Id(String expr) {
        this(expr, false);
    }

    /**
     * Copy constructor which allows you to alter the domain.
     *
     * @param id
     * @param domain
     */
    public Id(Id id, Domain domain) {
        // Name fields are left unset and rebuilt by resetName, because the old ones would carry
        // the old domain.
        this.domain = domain;
        this.key = id.key;
        this.okey = id.okey;
        this.dot = id.dot;
        resetName();
    }

    public Id(String expr, boolean forceDot) {
        if (expr == null) {
            throw new NullPointerException(NULL_NAME_MSG);
        }
        if (expr.length() == 0) {
            throw new IllegalArgumentException(ZERO_LENGTH_MSG);
        }

        dot = forceDot;

        // Splits at the first separator only, so "a!b!c" gives domain "a" and key "b!c". A leading
        // "!x" gives the default domain, and "a!" is rejected below.
        int idx = expr.indexOf(SEPARATOR);

        if (idx >= 0) {
            if (idx == expr.length() - 1) {
                throw new IllegalArgumentException(ZERO_LENGTH_MSG);
            }
            String domainName = expr.substring(0, idx);
            okey = expr.substring(idx + 1);

            domain = domainName.length() == 0 ? Domain.DEFAULT : Domain.getDomain(domainName);
        } else {
            okey = expr;
            domain = Domain.DEFAULT;
        }

        if (okey.length() == 0) {
            throw new IllegalArgumentException(ZERO_LENGTH_MSG);
        }

        key = okey.toLowerCase();
        resetName();
        // oName and name are taken straight from expr, so an input of "!x" keeps its leading
        // separator in oName; toString strips it only when simplifyDomainQuoting is set.
        oName = expr;
        name = expr.toLowerCase();
        nameSet = true;
    }

    public Id(String domainName, String key) {
        this(domainName, key, false);
    }

    public Id(String domainName, String key, boolean forceDot) {
        if (key == null) {
            throw new NullPointerException("Cannot create an identifier with null key");
        }
        if (key.length() == 0) {
            throw new IllegalArgumentException(ZERO_LENGTH_MSG);
        }

        dot = forceDot;

        // An empty domain name is turned into null before the lookup, so "" and null resolve to
        // the same domain.
        if (domainName != null) {
            if (domainName.length() > 0) {
                domainName = domainName.toLowerCase();
            } else {
                domainName = null;
            }
        }

        domain = Domain.getDomain(domainName);

        okey = key;
        this.key = key.toLowerCase();
    }

    public Id(Domain domain, String key) {
        this(domain, key, false);
    }

    public Id(Domain domain, String key, boolean dot) {
        if (key == null) {
            throw new NullPointerException("Cannot create an identifier with null key");
        }
        if (key.length() == 0) {
            throw new IllegalArgumentException(ZERO_LENGTH_MSG);
        }

        this.dot = dot;
        this.domain = domain;

        okey = key;
        this.key = key.toLowerCase();
    }

    /**
     * Creates a property id, same as new Id(name, true).
     *
     * @param name
     * @return the dotted id for name
     */
    public static Id dotted(final String name) {
        return new Id(name, true);
    }

    /**
     * Only the (String, boolean) constructor builds the names eagerly; every other constructor
     * builds them lazily here on first use.
     */
    private void setName() {
        if (nameSet) {
            return;
        }
        resetName();
    }

    private void resetName() {
        String domainName = (domain != null ? domain.getDomainName() : null);
        if (domainName != null && domainName.length() > 0) {
            // Example: domain "a", key "Foo" gives name "a!foo" and oName "a!Foo".
            name = domainName + SEPARATOR + key;
            oName = domainName + SEPARATOR + okey;
            originalDomainAndName = domain.getOriginalDomainName() + SEPARATOR + okey;
        } else {
            name = key;
            originalDomainAndName = oName = okey;
        }
        nameSet = true;
    }

    /**
     * This function should only called by code that needs to preserve the
     * original expression to support copy/paste with comments. Use
     * {@link #getName()} everywhere else.
     *
     * @return the original domain valid expression
     */
    @Deprecated
    public String getOriginalExpression() {
        setName();
        return oName;
    }

    public Domain getDomain() {
        return domain;
    }

    /**
     * This functon returns the lowercased key to be used in comparison and
     * sorting etc. Use it for comparing rule names. Use
     * {@link #getOriginalKey()} for display to user etc.
     *
     * @return the lowercased key
     */
    public String getKey() {
        return key;
    }

    /**
     * This function returns the original valid expression key NOT including the
     * domain name.
     *
     * @return the original key
     */
    public String getOriginalKey() {
        return okey;
    }

    /**
     * Only return the original key (i.e. without domain) if it is displayed in
     * the default domain.
     *
     * @return the original key, including the domain unless it is the given default domain
     */
    public String getOriginalKey(Domain defaultDomain) {
        if (defaultDomain != null && domain != null && defaultDomain.equals(domain)) {
            return getOriginalKey();
        }
        return toString(true, true);
    }

    /**
     * Use {@link #getOriginalKey()} to get the original expression without a
     * domain. It always returns a lowercased string that includes domains.
     *
     * @return the lower cased domain-valid name
     */
    public String getName() {
        setName();
        return name;
    }

    public boolean isDefaultDomain() {
        return domain == null || domain == Domain.DEFAULT;
    }

    /**
     * If there are no domains or the domain matches the passed in domain return
     * true.
     *
     * @param domain
     * @return true if the passed in domain matches id's domain.
     */
    public boolean isDomainOrDefault(Domain domain) {
        return isDefaultDomain() || this.domain == domain;
    }

    /**
     * Is this Id in this domain (return true if both domains are null too).
     * a!xyz.isDomain("a") -> true xyz.isDomain(null) -> true a!xyz.isDomain(b)
     * -> false
     *
     * @param domain
     * @return
     */
    public boolean isDomain(Domain domain) {
        if (this.domain == null) {
            return domain == null;
        }
        if (domain == null) {
            return false;
        }

        return this.domain.isDomain(domain);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Id)) {
            return false;
        }

        Id idObj = (Id) obj;
        // Dotted ids match on lowercased key alone and ignore the domain; plain ids must also be
        // in the same domain. A dotted and an undotted id never compare equal.
        if (dot != idObj.dot) {
            return false;
        }

        if (!key.equals(idObj.key)) {
            return false;
        }

        if (!dot && !this.isDomain(idObj.domain)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Different constants for dotted and plain ids tend to separate the same key in both
        // forms. The dotted hash leaves out the domain, since equals ignores it there.
        int h = key.hashCode() * 3;
        if (dot) {
            return h ^ 123;
        }
        return h ^ 456 ^ (domain == null ? 0 : domain.hashCode());
    }

    @Override
    public String toString() {
        setName();
        setSimple();
        return toString(simple, false);
    }

    private void setSimple() {
        if (simpleSet) {
            return;
        }

        // A null or default domain is checked as an empty domain name. The result is cached in
        // simple and simpleSet.
        simple = IdentifierValidity.isSimple((domain == null || domain == Domain.DEFAULT) ? "" : domain.getDomainName())
                && IdentifierValidity.isSimpleAllowingNamespace(okey);

        simpleSet = true;
    }

    /**
     * This method is for use when you want to hash the Id and you don't need it
     * to be wrapped in single quotes.
     *
     * @return the Id as a string
     */
    public final String toStringForHashing() {
        return toString(true);
    }

    /**
     * This method uses the passed in single quots flag passed in to avoid
     * quoting simple expressions.
     *
     * @param simplify set to true if you don't want quotes - default if false
     * @return the Id as a string
     */
    public String toString(boolean simplify) {
        return toString(simplify, false);
    }

    /**
     * Like {@link #toString()} but considers and displays the original domain
     * associated with the Id rather than a normalized representation.
     *
     * @return
     */
    public String toStringWithOriginalDomain() {
        setName();
        setSimple();
        return toString(simple, false, true);
    }

    /**
     * Like {@link #toStringWithOriginalDomain()} if it were displayed unquoted.
     * This is useful when emitting the original value but before escaping brace
     * quotes
     *
     * @return
     */
    public String toUnquotedStringWithOriginalDomain() {
        setName();
        return toString(true, false, true);
    }

    /**
     * @param simplify
     * @param simplifyDomainQuoting
     * @return the Id as a string
     */
    private String toString(boolean simplify, boolean simplifyDomainQuoting) {
        return toString(simplify, simplifyDomainQuoting, false);
    }

    /**
     * This method should generally be called via the other toString methods
     * unless you are trying to couple an originaDomain and simple flag in a way
     * not supported by the other constructors.
     *
     * @param simplify
     * @param simplifyDomainQuoting
     * @param useOriginalDomain
     * @return the Id as a string
     */
    private String toString(boolean simplify, boolean simplifyDomainQuoting, boolean useOriginalDomain) {
        setName();

        String s = useOriginalDomain ? originalDomainAndName: oName;

        // Drops the leading separator of the "!x" form, so "!x" prints as "x".
        if (simplifyDomainQuoting && s.length() > 0 && s.charAt(0) == SEPARATOR) {
            s = s.substring(1);
        }

        // Property ids print as ".xyz" when simplified and ".'xyz'" otherwise.
        if (dot) {
            return (simplify ? new StringBuilder(".").append(s) : new StringBuilder(".'").append(s).append('\''))
                    .toString();
        }

        return simplify ? s : '\'' + s + '\'';
    }

    public boolean isSimple() {
        setSimple();
        return simple;
    }

    public static boolean isSimple(String name) {
        return IdentifierValidity.isSimple(name);
    }

    /**
     * Is this Id a socalled property call of the form "." 'xyz' as opposed to
     * the form simple `xyz` or with a domain `a!xyz`
     *
     * @return
     */
    public boolean isDot() {
        return dot;
    }

    /**
     * Orders Ids by domain first and then by lowercased key.
     * <ul>
     * <li>If the specified object is null or not an Id, return -1.</li>
     * <li>If the domains differ, an Id with a null or default domain comes
     * after one with another domain; otherwise the domains are compared by
     * Domain.compareTo.</li>
     * <li>If the domains are the same, the keys are compared with
     * String.compareTo.</li>
     * </ul>
     *
     * @param obj The object to be compared.
     *
     * @return A negative integer, zero, or a positive integer as this object
     *         represents an Id that appears before, be equal to, or after
     *         specified object in ascending order.
     */
    public int compareTo(final Object obj) {
        // If obj is null, the less than return is satisfied
        if (obj == null || obj instanceof Id == false) {
            return -1;
        }

        // Check domains
        Id thatId = (Id) obj;
        // Domains are tested by reference, then by equals. A null or default domain sorts after
        // any other domain; otherwise Domain.compareTo decides.
        if (this.domain != thatId.domain && (this.domain == null || this.domain.equals(thatId.domain) == false)) {
            return (this.domain == null || this.domain == Domain.DEFAULT) ? 1
                    : (thatId.domain == null || thatId.domain == Domain.DEFAULT) ? -1 : this.domain.compareTo(
                            thatId.domain);
        }

        // Compare keys lexicographically
        if (this.key != thatId.key && (this.key == null || this.key.equals(thatId.key) == false)) {
            if (this.key == null) {
                return 1;
            } else if (thatId.key == null) {
                return -1;
            }
            return key.compareTo(thatId.key);
        }

        return 0;
    }

    @Override
    public Id clone() {
        // Returns the same instance rather than a copy.
        return this;
    }

    @Override
    public Object asParameter() {
        String val = getOriginalKey();

        if (isDefaultDomain()) {
            return val;
        }

        // Uses the normalized domain name with the original-case key, for example "a!Foo".
        return getDomain().getDomainName() + Id.SEPARATOR + val;
    }

    /**
     *
     * @param ruleRefId
     * @return folded UUID prefix with lowercase key for rules (a null or default
     *         domain is treated as the plugin component domain), null for null
     *         Id, Id with null key, or unknown domain.
     */
    public static String foldedUuidForSystemRule(Id ruleRefId) {
        String uuid = null;

        if (ruleRefId != null && ruleRefId.getKey() != null) {
            Domain idDomain = ruleRefId.getDomain();
            // A SYS id first tries the legacy mapping; only if that gives null does it fall back
            // to the prefix below.
            if (Domain.SYS.equals(idDomain)) {
                String legacyUuid = LegacySystemRuleUuidConverter.getLowercaseUuid(ruleRefId.getKey());
                if (legacyUuid != null) {
                    return legacyUuid.toLowerCase();
                }
            }
            // Example: a default-domain key "myfunc" yields "plugin_component_myfunc".
            if (idDomain == null || Domain.DEFAULT.equals(idDomain)) {
                idDomain = Domain.FN;
            }
            String uuidPrefix = LOWERCASE_RULE_UUID_PREFIXES.get(idDomain);
            if (uuidPrefix != null) {
                uuid = uuidPrefix + ruleRefId.getKey();
            }
        }
        return uuid;
    }

    /**
     * @param ruleUuid
     * @return domain inferred from uuid prefix if known in
     *         LOWERCASE_RULE_UUID_PREFIXES or null otherwise
     */
    public static Domain inferDomainFromUuid(final String ruleUuid) {
        if (ruleUuid == null) {
            return null;
        }

        final String lowercaseRuleUuid = ruleUuid.toLowerCase();
        // Iteration order of the prefix map is not fixed, but the two prefixes ("system_sysrules_"
        // and "plugin_component_") cannot both match one string, so at most one entry returns.
        for (final Map.Entry<Domain, String> domainToUuidPrefix : LOWERCASE_RULE_UUID_PREFIXES.entrySet()) {
            if (lowercaseRuleUuid.startsWith(domainToUuidPrefix.getValue())) {
                return domainToUuidPrefix.getKey();
            }
        }
        return null;
    }

    public long sizeInBytes() {
        // size of the string fields plus a constant 11 for the remaining fields,
        // rounded up to a multiple of 8
        long val = SizeUtils.sizeInBytes(key) + 11L + SizeUtils.sizeInBytes(okey) + SizeUtils.sizeInBytes(name)
                + SizeUtils.sizeInBytes(oName);
        // Rounds up to a multiple of 8. Example: 45 has remainder 5, 45/8 = 5, plus 1 is 6, times
        // 8 is 48; 48 stays 48.
        long remainder = val % 8;
        val /= 8L; // create some room for the mod result
        val += (remainder != 0) ? 1L : 0L; // add 1 to val if the previous operation yielded a remainder
        val *= 8L; // get the size of the object

        return val;
    }

    public CoupledElements newCoupledKeys() {
        return new CoupledKeysForRule();
    }

    public CoupledElements newCoupledValues() {
        return new CoupledValuesForRule();
    }

    public boolean isKeyedBy(CoupledKey key) {
        // Key type 1 matches the value type from getCoupledValueType. Only such keys are compared,
        // against the lowercased domain-qualified name.
        if (key.getKeyType() == 1) {
            return key.getKey().equals(getName().toLowerCase());
        }

        return false;
    }

    public int getCoupledValueType() {
        return 1;
    }

    public boolean hasLambda() {
        return false;
    }
}
