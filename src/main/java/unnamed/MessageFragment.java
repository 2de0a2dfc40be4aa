package unnamed;

/** The message tab: the driver's messages list. */
public class MessageFragment extends BiddingFragment {
}
