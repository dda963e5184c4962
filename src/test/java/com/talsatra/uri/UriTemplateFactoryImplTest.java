/*
 * Tests building URI templates from strings, expanding them with named values and matching URIs
 * back into values. Expansion is checked operator by operator against RFC 6570. Templates
 * registered on a provider under a key of qualified type name and rel are fetched and expanded,
 * either from alternating name and value arguments or from a map. match parses a URI into a value
 * map, tryMatch answers null on a miss, and reversible templates round-trip values that contain
 * the template's own literal text.
 */
package com.talsatra.uri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import org.junit.Test;

public class UriTemplateFactoryImplTest {

    /**
     * A single factory serves every test; it is stateless as far as these tests use it.
     */
    private final UriTemplateFactory factory = new UriTemplateFactoryImpl();

    @Test
    public void expandsAppLinkTemplatesFromTheProvider() {
        UriTemplateKey recordKey = UriTemplateKey.builder(new QName("http://www.talsatra.com/ae/types/2009", "RecordLink"))
                .setRel("x-web-bookmark").build();
        UriTemplateKey pageKey = UriTemplateKey.builder(new QName("http://www.talsatra.com/ae/types/2009", "SitePage"))
                .setRel("x-web-bookmark").build();
        UriTemplateProvider provider = new UriTemplateProviderBuilderImpl().build();
        provider.register(recordKey, factory.build("https://h/suite/tempo/records/item/{opaqueRecordRef}/view/{dashboard}"));
        provider.register(pageKey, factory.build("https://h/suite/sites/{siteUrlStub}/page/{pageUrlStub}{?context*}"));

        // In simple expansion the "/" inside lQB/x is percent-encoded as %2F, so the value stays
        // one path segment.
        assertEquals("https://h/suite/tempo/records/item/lQB%2Fx/view/summary",
                provider.getUriTemplate(recordKey).expand("opaqueRecordRef", "lQB/x", "dashboard", "summary"));
        Map<String, Object> context = new LinkedHashMap<String, Object>();
        context.put("a", "1 2");
        context.put("b", "x");
        // An exploded map under "?" becomes name=value pairs joined by "&" in LinkedHashMap
        // insertion order, and the space in "1 2" becomes %20.
        assertEquals("https://h/suite/sites/s/page/p?a=1%202&b=x",
                provider.getUriTemplate(pageKey).expand("siteUrlStub", "s", "pageUrlStub", "p", "context", context));
        // An undefined variable adds nothing, not even its operator's prefix.
        assertEquals("https://h/suite/sites/s/page/p", provider.getUriTemplate(pageKey).expand("siteUrlStub", "s", "pageUrlStub", "p"));
    }

    @Test
    public void expandsEachOperatorAsRfc6570Says() {
        Map<String, Object> v = new LinkedHashMap<String, Object>();
        v.put("var", "value");
        v.put("hello", "Hello World!");
        v.put("path", "/foo/bar");
        v.put("list", Arrays.asList("red", "green"));
        v.put("empty", "");
        // Simple expansion encodes "!" as %21, while "+" and "#" leave reserved characters such as
        // "!" and "/" as they are.
        assertEquals("Hello%20World%21", factory.build("{hello}").expand(v));
        assertEquals("Hello%20World!/foo/bar", factory.build("{+hello}{+path}").expand(v));
        assertEquals("#Hello%20World!", factory.build("{#hello}").expand(v));
        // "." with explode prefixes each list item with a dot.
        assertEquals("X.red.green", factory.build("X{.list*}").expand(v));
        // Unexploded "/" writes one slash per variable, and a list joins with commas.
        assertEquals("/value/red,green", factory.build("{/var,list}").expand(v));
        // ";" repeats the name for each exploded item, and an empty value gives the bare name with
        // no "=".
        assertEquals(";list=red;list=green;empty", factory.build("{;list*,empty}").expand(v));
        // ":3" keeps the first three characters, "val". Unlike ";", "?" keeps "=" for an empty
        // value.
        assertEquals("?var=val&empty=", factory.build("{?var:3,empty}").expand(v));
        assertEquals("&list=red,green", factory.build("{&list}").expand(v));
    }

    @Test
    public void matchesAUriBackIntoItsValues() {
        UriTemplate template = factory.build("/records/{type}/item/{id}{?list*}");
        // Matching decodes %20 back to a space and gathers the repeated list names into one list.
        Map<String, Object> values = template.match("/records/cases/item/a%20b?list=x&list=y");
        assertEquals("cases", values.get("type"));
        assertEquals("a b", values.get("id"));
        assertEquals(Arrays.asList("x", "y"), values.get("list"));
        // A URI whose literal part differs gives null from tryMatch instead of an exception.
        assertNull(UriTemplateUtils.tryMatch(template, "/reports/cases"));
    }

    @Test
    public void matchesAnExplodedVarFollowedByAnotherVar() {
        // The exploded path variable takes every segment but the last, which is left for id.
        Map<String, Object> values = factory.build("/r{/list*,id}").match("/r/x/y/7");
        assertEquals(Arrays.asList("x", "y"), values.get("list"));
        assertEquals("7", values.get("id"));
        values = factory.build("/r{?list*,id}").match("/r?list=x&list=y&id=7");
        assertEquals(Arrays.asList("x", "y"), values.get("list"));
        assertEquals("7", values.get("id"));
        // A query var left out of the uri takes none of the exploded var's values
        values = factory.build("/r{?list*,id}").match("/r?list=x&list=y");
        assertEquals(Arrays.asList("x", "y"), values.get("list"));
        assertNull(values.get("id"));
    }

    @Test
    public void reversibleMatchRecoversValuesHoldingLiteralText() {
        ReversibleUriTemplate template = factory.buildReversible("/a/{x}/b/{y}");
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        // x holds "/b/", the template's own literal. Expansion encodes its slashes, so match can
        // still split at the real literal.
        values.put("x", "1/b/2");
        values.put("y", "3");
        ReversibleUri uri = template.expand(values);
        assertEquals("/a/1%2Fb%2F2/b/3", uri.getUri());
        assertEquals(values, template.match(uri));
        // x is left out, so its expression expands to nothing and the matched map holds only y.
        assertEquals(Collections.singletonMap("y", "3"),
                template.match(template.expand(Collections.<String, Object>singletonMap("y", "3"))));
    }

    @Test(expected = UriParseException.class)
    public void rejectsAnUnclosedExpression() {
        // Build and expand are both inside the test, so the exception may come from either.
        factory.build("/a/{x").expand(Collections.<String, Object>singletonMap("x", "1"));
    }
}
