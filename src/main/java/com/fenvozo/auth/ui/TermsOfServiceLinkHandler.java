/*
 * Opens the detail page for one terms link. The link's type picks which entry of the service's
 * terms triple is shown, and the triple is found through serviceTermsMap by the row's service id.
 */
package com.fenvozo.auth.ui;

import kotlin.Triple;

import com.fenvozo.auth.termsofservice.TermsOfServiceData;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TermsOfServiceLinkHandler extends Lambda<Unit> implements Function2<String, String, Unit> {
    public final TermsOfServiceData terms;
    public final TermsOfServiceFragment2 host;

    public TermsOfServiceLinkHandler(TermsOfServiceData terms, TermsOfServiceFragment2 host) {
        super(2);
        this.terms = terms;
        this.host = host;
    }

    @Override
    public Unit invoke(String o, String o1) {
        // The first argument is never used; only the null check touches it.
        String ignored = (String) o;
        String type = (String) o1;
        Intrinsics.checkNotNullParameter(ignored, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(type, "type");
        // The hash is compared first and equals then confirms it. A type other than "USEAGREE" or
        // "SERVICE" falls through both branches and shows nothing.
        int hashCode = type.hashCode();
        if (hashCode != -1592831339) {
            if (hashCode == 501021061 && type.equals("USEAGREE")) {
                // The lookup is keyed by the row's service id, not by the link. A service missing
                // from the map returns without showing anything.
                Triple<TermsOfServiceData, TermsOfServiceData, TermsOfServiceData> triple = host.serviceTermsMap.get(terms.getServiceId());
                if (triple == null) {
                    return Unit.INSTANCE;
                }
                // USEAGREE uses the triple's second entry and SERVICE its first; a null entry shows
                // nothing.
                TermsOfServiceData data = triple.getSecond();
                if (data != null) {
                    // The detail view receives the chosen entry's url, title and identifier, taken
                    // from that one entry.
                    host.showTermsDetail(data.getUrl(), data.getTitle(), data.getIdentifier());
                }
            }
        } else if (type.equals("SERVICE")) {
            Triple<TermsOfServiceData, TermsOfServiceData, TermsOfServiceData> triple = host.serviceTermsMap.get(terms.getServiceId());
            if (triple == null) {
                return Unit.INSTANCE;
            }
            // The third entry of the triple is never read by either type.
            TermsOfServiceData data = triple.getFirst();
            if (data != null) {
                host.showTermsDetail(data.getUrl(), data.getTitle(), data.getIdentifier());
            }
        }
        return Unit.INSTANCE;
    }
}
