/*
 * Retrofit declarations for every master-data download. Each call wraps its payload in
 * DataResponse, mostly around a List, so callers unwrap the data the same way for every table.
 * Most calls are parameterless GETs. Product lines and secondary orders post a SearchCriteriaDTO,
 * and selling-price orders post their own request DTO. Several calls return classes from the
 * entity package directly, while the rest return DTOs from the shared generic package.
 */
package api;

import com.dalveno.generic.dto.AssetListDTO;
import com.dalveno.generic.dto.CreditOptionDTO;
import com.dalveno.generic.dto.DailyShiftDTO;
import com.dalveno.generic.dto.DealerDTO;
import com.dalveno.generic.dto.DistributorTypeDTO;
import com.dalveno.generic.dto.SecondaryOrderDTO;
import com.dalveno.generic.dto.MyNoticeListDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.TransportModeDTO;
import com.dalveno.generic.dto.UserAttendanceDTO;
import com.dalveno.generic.dto.akijFlour.SecondaryOrderListRequestDto;
import com.dalveno.generic.dto.microservice.AndroidAppInfoDto;
import com.dalveno.generic.dto.microservice.MarketLevelModelDto;
import com.dalveno.generic.dto.microservice.UserRoleDto;
import com.dalveno.generic.response.DataResponse;
import com.dalveno.generic.response.akijFlour.SecondaryOrderListResponseData;

import java.util.List;

import entity.Customer;
import entity.CustomerType;
import entity.Product;
import entity.ProductBrand;
import entity.ProductGroup;
import entity.ProductLine;
import entity.ProductType;
import entity.ProjectConsultant;
import entity.ProjectDemandDocumentType;
import entity.Site;
import entity.SiteOwnerType;
import entity.SiteType;
import entity.TourPurpose;
import entity.TourType;
import entity.VisitStatus;
import entity.VisitType;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/** The master data the sync downloads for the signed-in user. */
public interface SyncApi {
    /**
     * Returns a single AndroidAppInfoDto, not a list.
     */
    @GET("sync/getAppUpdateInfo")
    Call<DataResponse<AndroidAppInfoDto>> getAppUpdateInfo();

    /**
     * Returns the same AssetListDTO type that AssetListApi loads per customer, here without any
     * customer filter.
     */
    @GET("sync/getAssets")
    Call<DataResponse<List<AssetListDTO>>> getAssets();

    @GET("sync/getPlannedAttendances")
    Call<DataResponse<List<UserAttendanceDTO>>> getPlannedAttendances();

    @GET("sync/getAttendanceRoles")
    Call<DataResponse<List<UserRoleDto>>> getAttendanceRoles();

    @GET("sync/getProjectConsultants")
    Call<DataResponse<List<ProjectConsultant>>> getProjectConsultants();

    @GET("sync/getCreditOptions")
    Call<DataResponse<List<CreditOptionDTO>>> getCreditOptions();

    @GET("sync/getDailyShifts")
    Call<DataResponse<List<DailyShiftDTO>>> getDailyShifts();

    @GET("sync/getDealers")
    Call<DataResponse<List<DealerDTO>>> getDealers();

    @GET("sync/getProjectDemandDocumentTypes")
    Call<DataResponse<List<ProjectDemandDocumentType>>> getProjectDemandDocumentTypes();

    @GET("sync/getDistributorTypes")
    Call<DataResponse<List<DistributorTypeDTO>>> getDistributorTypes();

    /**
     * One of the three POSTs here: the criteria body narrows which product lines come back, while
     * the GETs send no filter at all.
     */
    @POST("sync/getProductLines")
    Call<DataResponse<List<ProductLine>>> getProductLines(@Body SearchCriteriaDTO criteria);

    @GET("sync/getTourTypes")
    Call<DataResponse<List<TourType>>> getTourTypes();

    @GET("sync/getMarketLevels")
    Call<DataResponse<List<MarketLevelModelDto>>> getMarketLevels();

    @GET("sync/getNotices")
    Call<DataResponse<List<MyNoticeListDTO>>> getNotices();

    /**
     * Products, brands, groups and types come back as classes from the entity package rather than
     * as DTOs.
     */
    @GET("sync/getProducts")
    Call<DataResponse<List<Product>>> getProducts();

    @GET("sync/getProductBrands")
    Call<DataResponse<List<ProductBrand>>> getProductBrands();

    @GET("sync/getProductGroups")
    Call<DataResponse<List<ProductGroup>>> getProductGroups();

    @GET("sync/getProductTypes")
    Call<DataResponse<List<ProductType>>> getProductTypes();

    /**
     * Uses the same SearchCriteriaDTO body as getProductLines but returns SecondaryOrderDTO items.
     */
    @POST("sync/getSecondaryOrders")
    Call<DataResponse<List<SecondaryOrderDTO>>> getSecondaryOrders(@Body SearchCriteriaDTO criteria);

    /**
     * The data here is a SecondaryOrderListResponseData object rather than a List, and the body is
     * a SecondaryOrderListRequestDto instead of SearchCriteriaDTO.
     */
    @POST("sync/getSellingPriceOrders")
    Call<DataResponse<SecondaryOrderListResponseData>> getSellingPriceOrders(@Body SecondaryOrderListRequestDto request);

    @GET("sync/getSites")
    Call<DataResponse<List<Site>>> getSites();

    @GET("sync/getSiteOwnerTypes")
    Call<DataResponse<List<SiteOwnerType>>> getSiteOwnerTypes();

    @GET("sync/getSiteTypes")
    Call<DataResponse<List<SiteType>>> getSiteTypes();

    @GET("sync/getTourPurposes")
    Call<DataResponse<List<TourPurpose>>> getTourPurposes();

    @GET("sync/getTransportModes")
    Call<DataResponse<List<TransportModeDTO>>> getTransportModes();

    @GET("sync/getVisitStatuses")
    Call<DataResponse<List<VisitStatus>>> getVisitStatuses();

    @GET("sync/getVisitTypes")
    Call<DataResponse<List<VisitType>>> getVisitTypes();

    /**
     * Returns Customer entities, whereas AssetListApi and the payment calls refer to customers
     * only by Long id.
     */
    @GET("sync/getCustomers")
    Call<DataResponse<List<Customer>>> getCustomers();

    @GET("sync/getCustomerTypes")
    Call<DataResponse<List<CustomerType>>> getCustomerTypes();
}
