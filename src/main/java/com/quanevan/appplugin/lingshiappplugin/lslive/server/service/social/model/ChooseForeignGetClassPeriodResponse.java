/*
 * Response holding a list of rules, each a nested Serializable record of a regional string, an
 * autoAdd flag and a classPeriod string.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.io.Serializable;
import java.util.List;

public class ChooseForeignGetClassPeriodResponse extends ServiceResponse {
    public List<ForeignGetClassPeriodResponse> rules;

    public static class ForeignGetClassPeriodResponse implements Serializable {
        public String regional;
        public boolean autoAdd;
        public String classPeriod;

        /**
         * The only constructor, so the nested class has no no-argument one and all three values
         * must be passed.
         */
        public ForeignGetClassPeriodResponse (String regional, boolean autoAdd, String classPeriod) {
            this.regional = regional;
            this.autoAdd = autoAdd;
            this.classPeriod = classPeriod;
        }
    }
}
