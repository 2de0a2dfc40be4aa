package unnamed;

/** A page of the driver's reservations (fetchFreeGoods), each one a FreeGood as the loads list reads it. */
public class FreeGoodsResponse extends GoodsPageResponse<FreeGood> {
}
