-- Prints the functions that this game registered in googleCall, tries two of them, then starts
-- the SponsorPay plug-in and prints its version.
local names = {}
for name in pairs(googleCall) do names[#names + 1] = name end
table.sort(names)
print("googleCall: " .. table.concat(names, ", "))

if googleCall.startBatch then
  googleCall.startBatch(function(reference, removeAds, coins, diamonds)
    print("restored: removeAds " .. tostring(removeAds) .. ", coins " .. coins .. ", diamonds " .. diamonds)
  end, "YOUR_BATCH_API_KEY")
  googleCall.redeemCodeBatch(function(err) print("redeem WELCOME: " .. err) end, "WELCOME")
end

local sp = require "plugin.sponsorpay"
print("SponsorPay plug-in " .. sp.getPluginVersion())
