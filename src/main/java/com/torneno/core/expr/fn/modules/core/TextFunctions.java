/*
 * Binds the text functions of the expression language to their keys in a function repository.
 * registerFunctions makes one register call per function, pairing the name or id constant that
 * each function class declares with a new instance of that class. Every function here is built
 * with its no-argument constructor except search, which is built with false. The module holds no
 * state, so each call to registerFunctions creates a fresh set of instances.
 */
package com.torneno.core.expr.fn.modules.core;

import com.torneno.core.expr.fn.FunctionModule;
import com.torneno.core.expr.fn.text.Concat;
import com.torneno.core.expr.fn.text.Initials;
import com.torneno.core.expr.fn.text.InsertKey;
import com.torneno.core.expr.fn.text.InsertKeyVal;
import com.torneno.core.expr.fn.text.InsertQuestions;
import com.torneno.core.expr.fn.text.IsInText;
import com.torneno.core.expr.fn.text.Join;
import com.torneno.core.expr.fn.text.Key;
import com.torneno.core.expr.fn.text.KeyVal;
import com.torneno.core.expr.fn.text.Left;
import com.torneno.core.expr.fn.text.Len;
import com.torneno.core.expr.fn.text.LenBytes;
import com.torneno.core.expr.fn.text.Like;
import com.torneno.core.expr.fn.text.Lower;
import com.torneno.core.expr.fn.text.Mid;
import com.torneno.core.expr.fn.text.PadLeft;
import com.torneno.core.expr.fn.text.PadRight;
import com.torneno.core.expr.fn.text.Proper;
import com.torneno.core.expr.fn.text.Repeat;
import com.torneno.core.expr.fn.text.Replace;
import com.torneno.core.expr.fn.text.ReplaceNamedTokensTalsatraInternal;
import com.torneno.core.expr.fn.text.ReplaceTokens;
import com.torneno.core.expr.fn.text.Right;
import com.torneno.core.expr.fn.text.Search;
import com.torneno.core.expr.fn.text.Soundex;
import com.torneno.core.expr.fn.text.Split;
import com.torneno.core.expr.fn.text.StartsWith;
import com.torneno.core.expr.fn.text.StripHtml;
import com.torneno.core.expr.fn.text.StripWith;
import com.torneno.core.expr.fn.text.Substitute;
import com.torneno.core.expr.fn.text.SubstituteWord;
import com.torneno.core.expr.fn.text.Text;
import com.torneno.core.expr.fn.text.ToBinaryUnitsTalsatraInternal;
import com.torneno.core.expr.fn.text.ToHtml;
import com.torneno.core.expr.fn.text.ToString;
import com.torneno.core.expr.fn.text.Trim;
import com.torneno.core.expr.fn.text.TrimWhitespace;
import com.torneno.core.expr.fn.text.Upper;
import com.torneno.core.expr.tree.GenericFunctionRepository;

/**
 * One of the function modules that fill a GenericFunctionRepository; it needs no collaborators, so
 * it has only the implicit constructor.
 */
public class TextFunctions implements FunctionModule {

    /**
     * Entries are listed in alphabetical order of class name, which makes a missing or doubled
     * entry easy to spot.
     */
    @Override
    public void registerFunctions(GenericFunctionRepository repository) {
        repository.register(Concat.FN_NAME, new Concat());
        repository.register(Initials.FN_NAME, new Initials());
        repository.register(InsertKey.FN_NAME, new InsertKey());
        repository.register(InsertKeyVal.FN_NAME, new InsertKeyVal());
        repository.register(InsertQuestions.FN_NAME, new InsertQuestions());
        // IsInText is keyed by its FN_ID constant rather than FN_NAME, as are ReplaceTokens,
        // StartsWith, ToBinaryUnitsTalsatraInternal and TrimWhitespace, so the key given to
        // register is whatever that constant holds.
        repository.register(IsInText.FN_ID, new IsInText());
        repository.register(Join.FN_NAME, new Join());
        repository.register(Key.FN_NAME, new Key());
        repository.register(KeyVal.FN_NAME, new KeyVal());
        repository.register(Left.FN_NAME, new Left());
        repository.register(Len.FN_NAME, new Len());
        repository.register(LenBytes.FN_NAME, new LenBytes());
        repository.register(Like.FN_NAME, new Like());
        repository.register(Lower.FN_NAME, new Lower());
        repository.register(Mid.FN_NAME, new Mid());
        repository.register(PadLeft.FN_NAME, new PadLeft());
        repository.register(PadRight.FN_NAME, new PadRight());
        repository.register(Proper.FN_NAME, new Proper());
        repository.register(Repeat.FN_NAME, new Repeat());
        repository.register(Replace.FN_NAME, new Replace());
        // Classes whose names end in TalsatraInternal are registered alongside the public ones, by
        // the same register call.
        repository.register(ReplaceNamedTokensTalsatraInternal.FN_NAME, new ReplaceNamedTokensTalsatraInternal());
        repository.register(ReplaceTokens.FN_ID, new ReplaceTokens());
        repository.register(Right.FN_NAME, new Right());
        // Search is the only entry built with a constructor argument. The false is fixed at
        // registration, so every call of search through this repository uses that one setting.
        repository.register(Search.FN_NAME, new Search(false));
        repository.register(Soundex.FN_NAME, new Soundex());
        repository.register(Split.FN_NAME, new Split());
        repository.register(StartsWith.FN_ID, new StartsWith());
        repository.register(StripHtml.FN_NAME, new StripHtml());
        repository.register(StripWith.FN_NAME, new StripWith());
        repository.register(Substitute.FN_NAME, new Substitute());
        repository.register(SubstituteWord.FN_NAME, new SubstituteWord());
        repository.register(Text.FN_NAME, new Text());
        repository.register(ToBinaryUnitsTalsatraInternal.FN_ID, new ToBinaryUnitsTalsatraInternal());
        repository.register(ToHtml.FN_NAME, new ToHtml());
        repository.register(ToString.FN_NAME, new ToString());
        repository.register(Trim.FN_NAME, new Trim());
        repository.register(TrimWhitespace.FN_ID, new TrimWhitespace());
        repository.register(Upper.FN_NAME, new Upper());
    }

}
