package hu.ng.koponyeg.services.api.koponyeg.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import hu.ng.koponyeg.services.api.koponyeg.response._base.ApiListResponseBundle;
import hu.ng.koponyeg.services.api.koponyeg.response._base.AttributeResponse;
import hu.ng.koponyeg.services.api.koponyeg.response._base.meta.MetaPagination;
import hu.ng.koponyeg.services.api.koponyeg.response._base.meta._base.BaseMetaResponse;
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.ChangePasswordResponse;

/** The typed response bundles as the request layer parses them: paging meta, unwrapped attributes, hasData. */
public class ResponseBundlesTest {

    private final Gson gson = new Gson();

    @Test
    public void pagedListCarriesItsPaginationAndNextPage() {
        ApiListResponseBundle<ChangePasswordResponse, MetaPagination.Response> middle = gson.fromJson(
                "{\"data\":[{\"id\":1},{\"id\":2}],\"meta\":{\"pagination\":{\"current_page\":2,\"total_pages\":3}}}",
                new TypeToken<ApiListResponseBundle<ChangePasswordResponse, MetaPagination.Response>>() {}.getType());
        assertTrue(middle.hasData());
        assertEquals(Integer.valueOf(2), middle.getData().get(1).getId());
        MetaPagination pagination = middle.getMeta().getPagination();
        assertEquals(3, pagination.getNextPage());
        assertFalse(pagination.getNoMorePage());

        ApiListResponseBundle<ChangePasswordResponse, MetaPagination.Response> last = gson.fromJson(
                "{\"data\":[],\"meta\":{\"pagination\":{\"current_page\":3,\"total_pages\":3}}}",
                new TypeToken<ApiListResponseBundle<ChangePasswordResponse, MetaPagination.Response>>() {}.getType());
        assertFalse(last.hasData());
        assertTrue(last.getMeta().getPagination().getNoMorePage());
        assertTrue(new MetaPagination().getNoMorePage());
    }

    @Test
    public void attributeResponseUnwrapsAttributesAndCountsOnlyPresentOnes() {
        AttributeResponse<ChangePasswordResponse, BaseMetaResponse> full = gson.fromJson(
                "{\"data\":{\"attributes\":{\"id\":7,\"type\":\"user\"}}}",
                new TypeToken<AttributeResponse<ChangePasswordResponse, BaseMetaResponse>>() {}.getType());
        assertTrue(full.hasData());
        assertEquals("user", full.getData().getType());

        AttributeResponse<ChangePasswordResponse, BaseMetaResponse> empty = gson.fromJson(
                "{\"data\":{}}",
                new TypeToken<AttributeResponse<ChangePasswordResponse, BaseMetaResponse>>() {}.getType());
        assertFalse(empty.hasData());
        assertNull(empty.getData());
    }
}
