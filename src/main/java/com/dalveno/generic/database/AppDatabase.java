/*
 * Declares every table of the app's local Room database and registers CalendarConverter so
 * Calendar fields are stored as numbers. Room generates the code behind this abstract class, and
 * each abstract getter returns the DAO Room builds for the named type. DalveNoApplication builds
 * the single instance through getDatabase. The schema is version 1 and no schema file is exported,
 * so any change to an entity's columns needs a higher version and a migration, or Room refuses to
 * open a database written under the old schema.
 */
package com.dalveno.generic.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import dao.KeyValueDao;
import data.TourPlanDetailDao;
import data.TourPlanRepository;
import entity.EventLogEntity;
import entity.KeyValueEntity;
import entity.TourPlanDetail;
import repository.EventLogger;
import repository.OrderTypeRepository;
import repository.WarehouseRepository;
import repository.TaxRepository;
import repository.RetailerRepository;
import repository.EngagementRepository;
import repository.PrimaryOrderTypeRepository;
import repository.DistributionCenterRepository;
import repository.AssetRepository;
import repository.CustomerAssetRepository;

import dao.*;
import entity.*;

/**
 * The app's local Room database.
 */
@Database(entities = {KeyValueEntity.class, EventLogEntity.class,
        AttendanceRole.class, Customer.class, CustomerType.class, Distributor.class,
        ProductBrand.class, Product.class, ProductGroup.class, ProductLine.class,
        ProductType.class, ProjectConsultant.class, ProjectDemandDocumentType.class,
        ProjectStatus.class, ReachableMarket.class, SearchIndex.class, Site.class,
        SiteOwnerType.class, SiteType.class, TourPurpose.class, TourType.class, User.class,
        VisitStatus.class, VisitType.class, MarketLevel.class, Route.class, Market.class,
        TourPlanDetail.class, OrderItem.class, SavedOrder.class, SavedOrderItem.class,
        OrderType.class, PaymentMethod.class, Warehouse.class, Tax.class, StockAvailability.class, Retailer.class, Engagement.class, CustomerOrderAsset.class, AssetData.class}, version = 1, exportSchema = false)
@TypeConverters(CalendarConverter.class)
public abstract class AppDatabase extends RoomDatabase {
    public abstract KeyValueDao getKeyValueDao();

    // TourPlanViewModel reaches this DAO and the tour-plan repository through their own
    // getInstance(database) methods rather than these getters.
    public abstract TourPlanDetailDao getTourPlanDetailDao();

    // Getters whose types are named as repositories or loggers, here and below, still have to be
    // Room DAO types, since Room implements every abstract getter of the database as a DAO.
    public abstract TourPlanRepository getTourPlanRepository();

    public abstract AttendanceDao getAttendanceDao();

    public abstract CustomerDao getCustomerDao();

    public abstract CustomerTypeDao getCustomerTypeDao();

    public abstract DistributorDao getDistributorDao();

    public abstract ProductBrandDao getProductBrandDao();

    public abstract ProductDao getProductDao();

    public abstract ProductGroupDao getProductGroupDao();

    public abstract ProductLineDao getProductLineDao();

    public abstract ProductTypeDao getProductTypeDao();

    public abstract ProjectConsultantDao getProjectConsultantDao();

    public abstract ProjectDemandDocumentTypeDao getProjectDemandDocumentTypeDao();

    public abstract ProjectStatusDao getProjectStatusDao();

    public abstract ReachableMarketDao getReachableMarketDao();

    public abstract SearchIndexDao getSearchIndexDao();

    public abstract SiteDao getSiteDao();

    public abstract SiteOwnerTypeDao getSiteOwnerTypeDao();

    public abstract SiteTypeDao getSiteTypeDao();

    public abstract TourPurposeDao getTourPurposeDao();

    public abstract TourTypeDao getTourTypeDao();

    public abstract UserDao getUserDao();

    public abstract VisitStatusDao getVisitStatusDao();

    public abstract VisitTypeDao getVisitTypeDao();

    public abstract MarketLevelDao getMarketLevelDao();

    public abstract RouteDao getRouteDao();

    public abstract MarketDao getMarketDao();

    public abstract EventLogger getEventLogger();
    public abstract OrderItemDao getOrderItemDao();

    public abstract SavedOrderDao getSavedOrderDao();

    public abstract SavedOrderItemDao getSavedOrderItemDao();

    public abstract OrderTypeRepository getOrderTypeRepository();

    public abstract WarehouseRepository getWarehouseRepository();

    public abstract TaxRepository getTaxRepository();

    public abstract RetailerRepository getRetailerRepository();

    public abstract EngagementRepository getEngagementRepository();

    public abstract PrimaryOrderTypeRepository getPrimaryOrderTypeRepository();

    public abstract DistributionCenterRepository getDistributionCenterRepository();

    public abstract AssetRepository getAssetRepository();

    public abstract CustomerAssetRepository getCustomerAssetRepository();
}
