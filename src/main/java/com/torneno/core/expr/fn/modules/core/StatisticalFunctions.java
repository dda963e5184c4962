/*
 * Registers the statistical functions with a repository, twenty in all, each as a new instance
 * built without arguments. All are keyed by FN_NAME strings except CountZeroOnNull, which is keyed
 * by its FN_ID. The class has no fields, so each call to registerFunctions, against one repository
 * or several, creates a new set of instances.
 */
package com.torneno.core.expr.fn.modules.core;

import com.torneno.core.expr.fn.FunctionModule;
import com.torneno.core.expr.fn.stat.Average;
import com.torneno.core.expr.fn.stat.AverageDeviation;
import com.torneno.core.expr.fn.stat.Count;
import com.torneno.core.expr.fn.stat.CountZeroOnNull;
import com.torneno.core.expr.fn.stat.Frequency;
import com.torneno.core.expr.fn.stat.GeometricMean;
import com.torneno.core.expr.fn.stat.GreatestCommonDenominator;
import com.torneno.core.expr.fn.stat.HarmonicMean;
import com.torneno.core.expr.fn.stat.LeastCommonMultiple;
import com.torneno.core.expr.fn.stat.Max;
import com.torneno.core.expr.fn.stat.Median;
import com.torneno.core.expr.fn.stat.Min;
import com.torneno.core.expr.fn.stat.Mode;
import com.torneno.core.expr.fn.stat.Quartile;
import com.torneno.core.expr.fn.stat.Rank;
import com.torneno.core.expr.fn.stat.StandardDeviation;
import com.torneno.core.expr.fn.stat.StandardDeviationPopulation;
import com.torneno.core.expr.fn.stat.Subtotal;
import com.torneno.core.expr.fn.stat.Variance;
import com.torneno.core.expr.fn.stat.VariancePopulation;
import com.torneno.core.expr.tree.GenericFunctionRepository;

public class StatisticalFunctions implements FunctionModule {

    @Override
    public void registerFunctions(GenericFunctionRepository repository) {
        repository.register(Average.FN_NAME, new Average());
        repository.register(AverageDeviation.FN_NAME, new AverageDeviation());
        repository.register(Count.FN_NAME, new Count());
        // CountZeroOnNull goes through the Id overload of register, unlike Count on the line
        // above, which uses its name string.
        repository.register(CountZeroOnNull.FN_ID, new CountZeroOnNull());
        repository.register(Frequency.FN_NAME, new Frequency());
        repository.register(GeometricMean.FN_NAME, new GeometricMean());
        repository.register(GreatestCommonDenominator.FN_NAME, new GreatestCommonDenominator());
        repository.register(HarmonicMean.FN_NAME, new HarmonicMean());
        repository.register(LeastCommonMultiple.FN_NAME, new LeastCommonMultiple());
        repository.register(Max.FN_NAME, new Max());
        repository.register(Median.FN_NAME, new Median());
        repository.register(Min.FN_NAME, new Min());
        repository.register(Mode.FN_NAME, new Mode());
        repository.register(Quartile.FN_NAME, new Quartile());
        repository.register(Rank.FN_NAME, new Rank());
        // StandardDeviation and StandardDeviationPopulation are registered as separate functions,
        // and so are Variance and VariancePopulation below.
        repository.register(StandardDeviation.FN_NAME, new StandardDeviation());
        repository.register(StandardDeviationPopulation.FN_NAME, new StandardDeviationPopulation());
        // Subtotal is registered like the rest, with an empty constructor and keyed by its name
        // string.
        repository.register(Subtotal.FN_NAME, new Subtotal());
        repository.register(Variance.FN_NAME, new Variance());
        repository.register(VariancePopulation.FN_NAME, new VariancePopulation());
    }

}
